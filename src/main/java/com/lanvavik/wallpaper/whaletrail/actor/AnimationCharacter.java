/*
 * Base for actors driven per frame: start begins a run, update and draw advance it, isCompleted
 * reports its end.
 */
package com.lanvavik.wallpaper.whaletrail.actor;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class AnimationCharacter {

	public abstract void update(float deltaTime);

	public abstract void setViewBounds(Rect viewBounds);

	public abstract void draw(Canvas canvas);

	public abstract void start();

	public abstract boolean isCompleted();
	
	public abstract void stop();
}
