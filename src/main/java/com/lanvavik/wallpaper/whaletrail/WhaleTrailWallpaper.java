/*
 * Runs the live wallpaper. The service builds a BitmapCache once in onCreate and hands out a new
 * engine each time the system asks for one. Each engine creates and starts a Controller on its
 * holder when the surface is created. It then forwards the surface size, visibility, horizontal
 * page offset, touches, tap commands and surface destruction to that controller. The controller
 * field is set only in onSurfaceCreated, so the forwarding callbacks depend on the system creating
 * the surface before it calls them.
 */
package com.lanvavik.wallpaper.whaletrail;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.lanvavik.lib.util.BitmapCache;

/**
 * The live wallpaper service that the system binds; each engine runs a Controller on its surface.
 */
public class WhaleTrailWallpaper extends WallpaperService {

	@Override
	public void onCreate() {
		super.onCreate();
		// Sets the shared decode options before the first bitmap is decoded.
		new BitmapCache();
	}

	@Override
	public Engine onCreateEngine() {
		return new WhaleTrailEngine();
	}

	class WhaleTrailEngine extends Engine {

		private Controller mController;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Without this, the system does not deliver touch events to onTouchEvent, and the
			// controller would never see them.
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			// A new controller is built for each created surface and gets the service as its
			// Context.
			mController = new Controller(holder, WhaleTrailWallpaper.this);
			mController.start();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			mController.onSurfaceChanged(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mController.onVisibilityChanged(visible);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			// Only the fractional x offset is forwarded, as 0 to 1 across the pages; the y offset,
			// the steps and the pixel offsets are dropped.
			mController.setXOffset(xOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			mController.onTouchEvent(event);
		}

		@Override
		public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
			// Tap commands go to the controller; every command, tap or not, still reaches the base
			// class, and its result is returned.
			if (WallpaperManager.COMMAND_TAP.equals(action)) {
				mController.onTapEvent(x, y);
			}
			return super.onCommand(action, x, y, z, extras, resultRequested);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			// The controller is told first, while the holder is still valid, and the base class
			// finishes afterwards.
			mController.onDestroy();
			super.onSurfaceDestroyed(holder);
		}
	}
}
