/*
 * Frame-based animation contract: update advances time, getFrame gives the current Bitmap, reset
 * replays after completion.
 */
package com.lanvavik.wallpaper.whaletrail.actor;

import android.graphics.Bitmap;

public interface Animatable {

	public void update(float deltaTime);
	
	public void reset();

	public void stopLooping();

	public boolean isComplete();

	public Bitmap getFrame();
	
	public int getType();
	
	void stop();
}
