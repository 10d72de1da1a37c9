/*
 * Implements SurfaceHolder over one fixed-size Bitmap. Each lockCanvas draws into that same
 * bitmap. Each unlockCanvasAndPost stores an immutable copy as the last frame, counts it and wakes
 * any thread in awaitFrames. The count and the last frame are guarded by the object's monitor, so
 * a drawing thread and a test thread can share them. Callbacks, sizing and format calls are
 * ignored.
 */
package com.lanvavik.wallpaper.whaletrail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/** The system's part in tests: a surface whose canvas draws into a Bitmap, keeping each posted frame. */
public class BitmapSurfaceHolder implements SurfaceHolder {
	public final Bitmap bitmap;
	/**
	 * Snapshot of the bitmap taken at the most recent post.
	 */
	private Bitmap mLastFrame;
	private int mFrames;

	public BitmapSurfaceHolder(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/** Waits until count more frames are posted, at most ten seconds, and returns the last one. */
	public synchronized Bitmap awaitFrames(int count) throws InterruptedException {
		// The target counts from frames already posted, so only frames posted after this call
		// satisfy it.
		int target = mFrames + count;
		long end = System.nanoTime() + 10_000_000_000L;
		while (mFrames < target && System.nanoTime() < end) {
			// The timed wait re-checks the ten-second deadline even if no frame is ever posted.
			wait(100);
		}
		if (mFrames < target) throw new AssertionError("only " + mFrames + " frames, wanted " + target);
		return mLastFrame;
	}

	public synchronized int frames() { return mFrames; }

	@Override public Canvas lockCanvas() { return new Canvas(bitmap); }
	@Override public Canvas lockCanvas(Rect dirty) { return new Canvas(bitmap); }
	@Override public synchronized void unlockCanvasAndPost(Canvas canvas) {
		// A copy is kept because the drawing thread goes on drawing into bitmap after posting.
		mLastFrame = bitmap.copy(Bitmap.Config.ARGB_8888, false);
		mFrames++;
		notifyAll();
	}
	/**
	 * The frame always matches the bitmap's own size.
	 */
	@Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
	@Override public boolean isCreating() { return false; }
	@Override public Surface getSurface() { return null; }
	@Override public void addCallback(Callback callback) { }
	@Override public void removeCallback(Callback callback) { }
	@Override public void setType(int type) { }
	@Override public void setFixedSize(int width, int height) { }
	@Override public void setSizeFromLayout() { }
	@Override public void setFormat(int format) { }
	@Override public void setKeepScreenOn(boolean screenOn) { }
}
