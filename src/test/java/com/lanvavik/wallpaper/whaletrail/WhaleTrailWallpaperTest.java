/*
 * Runs the wallpaper the way the system does. It checks the service's manifest entry: its class,
 * its bind permission, and a thumbnail and description readable through WallpaperInfo. It then
 * drives one engine through surface creation, sizing, showing, a page offset, a touch and a tap.
 * It waits for a frame where the whale is not clipped at the left edge and saves that frame as a
 * PNG. It checks the main parts of the scene on that frame. Finally it tears the engine down and
 * checks that every Controller thread has ended.
 */
package com.lanvavik.wallpaper.whaletrail;

import static com.lanvavik.wallpaper.whaletrail.TestSupport.*;
import static org.junit.Assert.*;

import android.Manifest;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhaleTrailWallpaperTest {

	/** Starts the wallpaper as the system does and writes its last frame to target/frame.png. */
	@Test
	public void engineRunsTheSceneOnTheSystemsSurface() throws Exception {
		// setupService creates the service and calls its onCreate, which prepares the BitmapCache.
		WhaleTrailWallpaper service = Robolectric.setupService(WhaleTrailWallpaper.class);
		Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(service.getPackageName());
		// The service must be found through the wallpaper intent in this package.
		ResolveInfo declared = service.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA).get(0);
		assertEquals(WhaleTrailWallpaper.class.getName(), declared.serviceInfo.name);
		assertEquals(Manifest.permission.BIND_WALLPAPER, declared.serviceInfo.permission);
		WallpaperInfo info = new WallpaperInfo(service, declared);
		assertNotNull(info.loadThumbnail(service.getPackageManager()));
		assertEquals(service.getString(R.string.description), info.loadDescription(service.getPackageManager()));

		WallpaperService.Engine engine = service.onCreateEngine();
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(480, 800);
		// The calls follow the system's order; onSurfaceCreated is the one that builds and starts
		// the controller, and the later calls need it.
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
		engine.onVisibilityChanged(true);
		// Of these arguments, only the x offset of 0.5 reaches the controller.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -240, 0);
		// The touch and the tap are only checked not to stop the drawing.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		engine.onCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);

		Set<Integer> whale = colours(ids(R.array.willows));
		Bitmap frame = holder.awaitFrames(1);
		// A left edge above 0 means the whale has fully entered from the left, tried for up to 500
		// frames.
		for (int i = 0; i < 500 && box(frame, whale).left <= 0; i++) {
			frame = holder.awaitFrames(1);
		}
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/frame.png")) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue("whale drawn whole", box(frame, whale).left > 0);
		int top = frame.getPixel(240, 0);
		assertTrue("gradient over the sky", Color.blue(top) > 200 && Color.red(top) < 60);
		assertFalse("back layer", box(frame, colours(R.drawable.blue_back_01)).isEmpty());
		assertFalse("front layer", box(frame, colours(R.drawable.blue_front_01)).isEmpty());
		assertEquals("clouds' white at the bottom", Color.WHITE, frame.getPixel(240, 799));

		// Hidden first, then the surface destroyed, which is where the controller is told to stop.
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();
		// The engine keeps its controller private, so live threads are scanned for Controller
		// instances.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof Controller) {
				thread.join(5000);
				assertFalse("drawing thread stopped", thread.isAlive());
			}
		}
	}
}
