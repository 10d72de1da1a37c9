/*
 * Moves one looping fish sprite across the view: FrameAnimation supplies the Bitmap and
 * GoodieAnimation the path position. start sizes the path from the current frame, update advances
 * both, and the run ends when the path completes. stop also erases the frames from BitmapCache.
 */
package com.lanvavik.wallpaper.whaletrail.actor.goodie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanvavik.lib.util.BitmapCache;
import com.lanvavik.wallpaper.whaletrail.actor.AnimationCharacter;
import com.lanvavik.wallpaper.whaletrail.actor.FrameAnimation;

/**
 * The Goodie class are used to represent small fish in a visually appealing way.
 * 1) They are programmed as complete 'actors' inside the ocean.
 * 2) Simple vertical and horizontal movement is used to move across view
 *
 */
public class Goodie extends AnimationCharacter {

	private FrameAnimation mFrameAnimation;
	private GoodieAnimation mPathAnimation;

	public Rect mViewBounds;
	private Context mContext;

	private float mDrawX;
	private float mDrawY;
	
	/**
	 * The Context parameter is not used; each frame id of this goodie is erased from BitmapCache.
	 */
	private void eraseBitmap(Context c){
		for (int resourceId : mFrameAnimation.getResourceIds()) {
			BitmapCache.erase(resourceId);
		}
	}

	public Goodie(Context context, Rect viewBounds, int direction, int[] resAnims) {
		mContext = context;
		mViewBounds = viewBounds;

		// Loop target 1 completes each pass, and update then resets it, so the frames cycle along
		// the whole path.
		mFrameAnimation = new FrameAnimation(context.getResources(), resAnims, 1, FrameAnimation.STILL);
		mPathAnimation = new GoodieAnimation(direction);
	}

	@Override
	public void setViewBounds(Rect viewBounds) {
		mViewBounds = viewBounds;
	}

	@Override
	public synchronized void update(float deltaTime) {
		if (!isCompleted()) {
			mFrameAnimation.update(deltaTime);
			// Also covers a frame animation left complete by stop: the first update after a
			// restart resets it.
			if (mFrameAnimation.isComplete()) {
				mFrameAnimation.reset();
			}
			mPathAnimation.update(deltaTime);
			mDrawX = mPathAnimation.getX();
			mDrawY = mPathAnimation.getY();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Drawing is skipped when either coordinate is exactly 0; otherwise the bitmap is centred
		// on the path point.
		if (!isCompleted() && mDrawX != 0 && mDrawY != 0) {
			Bitmap frameBitmap = mFrameAnimation.getFrame();
			if(frameBitmap != null && !frameBitmap.isRecycled()){
				canvas.drawBitmap(
					frameBitmap, 
					mDrawX - frameBitmap.getWidth() / 2,
					mDrawY - frameBitmap.getHeight() / 2, 
					null
				);				
			}
		}
	}

	@Override
	public void start() {
		// Needs a non-null frame, because its width and height set the off-screen start and end
		// points.
		Bitmap frameBitmap = mFrameAnimation.getFrame();
		int imageWidth = frameBitmap.getWidth();
		int imageHeight = frameBitmap.getHeight();
		mPathAnimation.reset(mViewBounds, imageWidth, imageHeight);
	}

	@Override
	public boolean isCompleted() {
		return mPathAnimation.isCompleted();
	}

	@Override
	public void stop() {
		mFrameAnimation.stop();
		mPathAnimation.stop();	
		
		eraseBitmap(mContext);
	}

}
