/*
 * Checks goodies and their paths on a 320 × 470 area. A left-to-right fish starts off screen and
 * moves steadily right. It shows every one of its frames and is off screen again by the end of
 * eight seconds. Stopping it recycles its frames. For each fixed direction, the path starts and
 * ends just past opposite edges, and its cross position keeps a 60 × 40 image on screen. A random
 * direction starts on one of the four off-screen edges.
 */
package com.lanvavik.wallpaper.whaletrail.actor.goodie;

import static com.lanvavik.wallpaper.whaletrail.TestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.lanvavik.lib.util.BitmapCache;
import com.lanvavik.wallpaper.whaletrail.actor.GoodieAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodieTest {

	private final Rect bounds = new Rect(0, 0, 320, 470);

	@Test
	public void fishCrossesFromOffOneEdgeToOffTheOtherInEightSecondsCyclingItsFrames() {
		Goodie goodie = new Goodie(RuntimeEnvironment.getApplication(), bounds, GoodieAnimation.DIRECTION_LEFT_RIGHT, GoodieAssets.BLUE_FRAMES);
		Set<Integer> fish = colours(GoodieAssets.BLUE_FRAMES);
		goodie.start();
		Set<Integer> framesSeen = new HashSet<>();
		int left = Integer.MIN_VALUE;
		// 64 steps of 0.125 s make 8 s.
		for (int step = 1; step <= 64; step++) {
			assertFalse(goodie.isCompleted());
			goodie.update(0.125f);
			Bitmap frame = draw(320, 470, goodie::draw);
			Rect box = box(frame, fish);
			// The fish is off screen just after the start and again one step before the end.
			if (step == 1 || step == 63) assertTrue("off screen at step " + step, box.isEmpty());
			if (!box.isEmpty()) {
				// The left edge never moves back.
				assertTrue("moves right", box.left >= left);
				left = box.left;
				// The centre pixel tells which frame is drawn.
				framesSeen.add(frame.getPixel(box.centerX(), box.centerY()));
			}
		}
		assertTrue(goodie.isCompleted());
		assertEquals("frames cycle", fish, framesSeen);

		Bitmap first = BitmapCache.getBitmap(res(), GoodieAssets.BLUE_FRAMES[0]);
		goodie.stop();
		assertTrue("stopping frees the frames", first.isRecycled());
	}

	@Test
	public void everyDirectionStartsAndEndsOffScreen() {
		// Along the path: start and end; across it, the range that keeps a 60x40 image on screen.
		float[][] expected = { { 380, -60, 20, 430 }, { -60, 380, 20, 430 }, { -40, 510, 30, 290 }, { 510, -40, 30, 290 } };
		for (int direction = 0; direction < 4; direction++) {
			GoodieAnimation path = new GoodieAnimation(direction);
			// Before any reset, update reports true and the path is not completed.
			assertTrue("nothing to move before a reset", path.update(1f));
			assertFalse(path.isCompleted());
			path.reset(bounds, 60, 40);
			boolean horizontal = direction <= GoodieAnimation.DIRECTION_LEFT_RIGHT;
			float[] e = expected[direction];
			assertEquals(e[0], horizontal ? path.getX() : path.getY(), 0.01f);
			float across = horizontal ? path.getY() : path.getX();
			assertTrue(across >= e[2] && across < e[3]);
			// One 8 s step carries any direction to its end; update then returns false.
			assertFalse(path.update(8f));
			assertTrue(path.isCompleted());
			assertEquals(e[1], horizontal ? path.getX() : path.getY(), 0.01f);
		}
		GoodieAnimation random = new GoodieAnimation(GoodieAnimation.DIRECTION_RANDOM);
		for (int i = 0; i < 20; i++) {
			random.reset(bounds, 60, 40);
			float x = random.getX(), y = random.getY();
			// Each random reset lands on one of the four off-screen starting lines.
			assertTrue(x == 380 || x == -60 || y == -40 || y == 510);
		}
	}
}
