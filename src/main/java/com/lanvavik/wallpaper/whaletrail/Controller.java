/*
 * Runs the wallpaper's render loop on its own thread. Each pass locks the surface canvas, advances
 * the Model by the real seconds since the previous frame, draws it and posts the canvas. The
 * visibility and destroy callbacks set mWait and mRun and notify this thread's monitor, which the
 * loop waits on while hidden. Surface size and x-offset calls pass straight to the Model.
 */
package com.lanvavik.wallpaper.whaletrail;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class Controller extends Thread {
	
	private final SurfaceHolder mSurfaceHolder;
	private boolean mRun;
	private boolean mWait;
	
	@SuppressWarnings("unused")
	private final Context 		mContext;
	private final Model 		mModel;
	
	public Controller(SurfaceHolder surfaceHolder, Context context) {
		mSurfaceHolder = surfaceHolder;
		mContext = context;
		mModel = new Model(mContext);
		// Starts in the waiting state, so after one frame the loop blocks until
		// onVisibilityChanged(true) or onDestroy.
		mWait = true;
		mRun = true;
	}

	public void onVisibilityChanged(boolean visible) {
		mModel.onVisibilityChanged(visible);
		// The flag is set before notifying, so a woken loop sees it, and becoming visible lets the
		// loop keep drawing.
		mWait = !visible;
		synchronized (this) {
			this.notify();
		}
	}

	public void onSurfaceChanged(int width, int height) {
		mModel.onSurfaceChanged(width, height);
	}
	
	public void onDestroy() {
		mRun = false;
		// mWait is also cleared so that a loop not yet waiting will not block, and a waiting one
		// wakes, finds mRun false and exits.
		mWait = false;
		synchronized(this) {
			this.notify();
		}
	}
	
	//----------------------------------------------------------------------------------------------
	@Override
	public void run() {
		Canvas c = null;
		
		long lastRunTime = System.currentTimeMillis();
		
		float delta = 0;
		
		while (mRun) {
			try {
	    		c = mSurfaceHolder.lockCanvas(null);
	    		if (c != null) {
	    			synchronized (mSurfaceHolder) 
	    			{
	    				// Example: 33 ms elapsed gives 0.033 s; lastRunTime is not reset on
	    				// waking, so the first frame after a hidden spell receives the whole
	    				// hidden time as its delta.
	    				delta = ((System.currentTimeMillis() - lastRunTime) / 1000f);
	    				lastRunTime = System.currentTimeMillis();
	    				update(delta);
	    				draw(c);
	    			}
	    		}
	    	}
			catch (IllegalArgumentException e) {
			}
	    	finally {
	    		// Posting in finally releases the locked canvas even when update or draw throws.
	    		if (c != null) {
	    			try {
	    				mSurfaceHolder.unlockCanvasAndPost(c);
	    			} 
	    			catch(IllegalArgumentException e) {
	    			}
	    		}
	    	}
			Thread.yield();
			
			// Sleep while hidden until visibility changes or the thread is destroyed
			synchronized (this) {
				// Only blocks when hidden; a notify from onVisibilityChanged or onDestroy wakes
				// it.
				if (mWait) {
					try {
						this.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	//----------------------------------------------------------------------------------------------
	public void update(float delta) {
		mModel.update(delta);
	}
	
	//----------------------------------------------------------------------------------------------
	private void draw(Canvas c) {
		if (c != null) {
			mModel.draw(c);
		}
	}

	//----------------------------------------------------------------------------------------------
	public void onTouchEvent(MotionEvent event) {
	}
	
	//----------------------------------------------------------------------------------------------
	public void setXOffset(float xOffset) {
		mModel.setXOffset(xOffset);
	}
	
	//----------------------------------------------------------------------------------------------
	public void onTapEvent(int x, int y) {
	}
}
