/*
 * Runs a Controller thread on a 320 × 470 BitmapSurfaceHolder and reads the posted frames for the
 * whale's colours. It checks that hiding parks the thread in WAITING and recycles the whale's
 * frames. It checks that showing the wallpaper again brings drawing back. It checks that onDestroy
 * ends the thread whether the thread is waiting or has not started yet.
 */
package com.lanvavik.wallpaper.whaletrail;

import static com.lanvavik.wallpaper.whaletrail.TestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.lanvavik.lib.util.BitmapCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControllerTest {

	private final BitmapSurfaceHolder holder = new BitmapSurfaceHolder(320, 470);
	private final Controller controller = new Controller(holder, RuntimeEnvironment.getApplication());

	/**
	 * The whale can be off screen, so this waits for up to 500 more frames until one shows a whale
	 * colour. It returns the last frame either way, leaving the caller's assertion to fail.
	 */
	private Bitmap awaitWhale(Set<Integer> whale) throws InterruptedException {
		Bitmap frame = holder.awaitFrames(1);
		for (int i = 0; i < 500 && box(frame, whale).isEmpty(); i++) {
			frame = holder.awaitFrames(1);
		}
		return frame;
	}

	@Test
	public void hiddenItWaitsAndFreesTheWhalesFramesShownItDrawsAgain() throws Exception {
		Set<Integer> whale = colours(ids(R.array.willows));
		controller.start();
		controller.onVisibilityChanged(true);
		assertFalse(box(awaitWhale(whale), whale).isEmpty());
		List<Bitmap> willows = new ArrayList<>();
		// Gathered from the cache while shown, so the test can check after hiding that the same
		// bitmaps were recycled.
		for (int id : ids(R.array.willows)) willows.add(BitmapCache.getBitmap(res(), id));

		controller.onVisibilityChanged(false);
		// Polls for up to 100 × 50 ms for the thread to park.
		for (int i = 0; i < 100 && controller.getState() != Thread.State.WAITING; i++) {
			Thread.sleep(50);
		}
		assertEquals(Thread.State.WAITING, controller.getState());
		for (Bitmap willow : willows) assertTrue(willow.isRecycled());

		controller.onVisibilityChanged(true);
		assertFalse(box(awaitWhale(whale), whale).isEmpty());
		controller.onDestroy();
		controller.join(5000);
	}

	@Test
	public void destroyEndsTheWaitingThreadOrOneThatHasNotRunYet() throws Exception {
		controller.start();
		holder.awaitFrames(1);
		controller.onDestroy();
		controller.join(5000);
		assertFalse(controller.isAlive());

		Controller early = new Controller(new BitmapSurfaceHolder(320, 470), RuntimeEnvironment.getApplication());
		// onDestroy before start must still let the thread end on its own once it is started.
		early.onDestroy();
		early.start();
		early.join(5000);
		assertFalse(early.isAlive());
	}
}
