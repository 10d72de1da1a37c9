/*
 * Steps through an array of drawable resource ids by elapsed time, fetching each frame's Bitmap
 * from BitmapCache. update accumulates deltaTime and moves one frame once the sum exceeds
 * frameTime. At the end of the array it either wraps to frame 0 or completes while holding the
 * last frame. reset must be called to play again after completion or stop.
 */
package com.lanvavik.wallpaper.whaletrail.actor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.lanvavik.lib.util.BitmapCache;

public class FrameAnimation implements Animatable {

	public final static int STILL = 0;
	public final static int MOVING = 1;
	public final static int LINKING = 2;
	/**
	 * Loop target meaning wrap forever until stopLooping is called.
	 */
	public final static int INFINITE = -1;

	private static final int DEFAULT_FPS = 24;

	private final Resources resources;
	private final int[] resourceIds;
	private final int loopTarget;
	private final int type;
	private final float frameTime;
	private final int minFrameWidth;
	private final int maxFrameHeight;

	private boolean stopLooping = false;
	private boolean complete = false;
	private int frameIndex;
	private float frameDeltaTime;
	private int loopCounter;

	public FrameAnimation(final Resources resources, final int[] resourceIds, final int loopTarget, final int type,
			final int frameRate) {
		this.resources = resources;
		this.resourceIds = resourceIds;
		this.loopTarget = loopTarget;
		this.type = type;
		// Seconds per frame: 24 fps gives about 0.0417. A frameRate of 0 makes this infinite, so
		// update never advances.
		this.frameTime = 1f / frameRate;

		// Get the bounds
		Rect bounds = BitmapCache.getBitmapsBounds(resources, resourceIds, false);
		minFrameWidth = bounds.width();
		maxFrameHeight = bounds.height();
	}

	public FrameAnimation(final Resources resources, final int[] resourceIds, final int loopTarget, final int type) {
		this(resources, resourceIds, loopTarget, type, DEFAULT_FPS);
	}

	@Override
	public void reset() {
		loopCounter = 0;
		frameIndex = 0;
		frameDeltaTime = 0;
		stopLooping = false;
		complete = false;
	}

	@Override
	public void stopLooping() {
		this.stopLooping = true;
	}

	@Override
	public void update(final float deltaTime) {
		if (!complete) {
			// Only ticks below frameTime accumulate; the advancing tick resets the sum to 0 and
			// adds nothing.
			if (frameDeltaTime > frameTime) {
				frameDeltaTime = 0;
				frameIndex++;
				// Past the last frame, count a loop and complete unless looping continues. With
				// loopTarget 1, loopCounter becomes 1, which is not below 1, so it completes on
				// the first pass.
				if (frameIndex >= resourceIds.length) {
					complete = true;
					frameIndex = resourceIds.length - 1;
					loopCounter++;
					if (!stopLooping) {
						if (loopTarget == INFINITE || loopCounter < loopTarget) {
							complete = false;
							frameIndex = 0;
						}
					}
				}
			} else {
				frameDeltaTime += deltaTime;
			}
		}
	}

	@Override
	public boolean isComplete() {
		return complete;
	}

	@Override
	public Bitmap getFrame() {
		return BitmapCache.getBitmap(resources, resourceIds[frameIndex], false);
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void stop() {
		complete = true;
	}

	/**
	 * @return the maximum Bitmap frame's height of this frame animation.
	 */
	public int getMaximumFrameHeight() {
		return maxFrameHeight;
	}

	/**
	 * @return the minimum Bitmap frame's width of this frame animation.
	 */
	public int getMinimumFrameWidth() {
		return minFrameWidth;
	}
	
	/**
	 * @return the resource ids for this frame animation
	 */
	public int[] getResourceIds(){
		return resourceIds;
	}
}
