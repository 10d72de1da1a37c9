/*
 * Checks the whale and its wave path on a 320 × 470 area. Swimming starts off the left edge, shows
 * at least three different frames and leaves trail pixels that are strongly red with little blue.
 * For a 160-wide whale, the wave starts at x −176 and at 55% of the height. It drops an over-long
 * step. Its tilt stays within ±45 degrees and follows whether the path rises or falls. It
 * completes once x passes 800, two and a half widths.
 */
package com.lanvavik.wallpaper.whaletrail.actor.whale;

import static com.lanvavik.wallpaper.whaletrail.TestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.Rect;

import com.lanvavik.wallpaper.whaletrail.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhaleTest {

	private final Rect bounds = new Rect(0, 0, 320, 470);

	@Test
	public void whaleSwimsAcrossWithItsFrameForTheAngleLeavingATrail() {
		Whale whale = new Whale(RuntimeEnvironment.getApplication(), bounds);
		Set<Integer> willows = colours(ids(R.array.willows));
		whale.start();
		// After the first short update the whale is still off the left edge.
		whale.update(0.05f);
		assertTrue("starts off the left edge", box(draw(320, 470, whale::draw), willows).isEmpty());
		Set<Integer> framesSeen = new HashSet<>();
		boolean trail = false;
		// Up to 1000 steps of 0.05 s, 50 s in all.
		for (int step = 0; step < 1000 && !whale.isCompleted(); step++) {
			whale.update(0.05f);
			for (int pixel : pixels(draw(320, 470, whale::draw))) {
				if (willows.contains(pixel)) framesSeen.add(pixel);
				else if (Color.red(pixel) > 150 && Color.blue(pixel) < 100) trail = true;
			}
		}
		assertTrue(whale.isCompleted());
		assertTrue("several frames", framesSeen.size() >= 3);
		assertTrue("trail", trail);
	}

	@Test
	public void waveTiltsWithItsHeadingDropsLongFramesAndEndsPastTwoAndAHalfWidths() {
		WhaleAnimation animation = new WhaleAnimation();
		animation.reset(bounds, 160);
		assertEquals(-176f, animation.getX(), 0.01f);
		// 0.55 × 470 = 258.5.
		assertEquals(0.55f * 470, animation.getY(), 0.01f);
		animation.update(0.5f);
		// A 0.5 s step leaves x exactly where it was.
		assertEquals("a long frame is dropped", -176f, animation.getX(), 0f);

		float lastX = animation.getX(), steepest = 0;
		while (!animation.isCompleted()) {
			lastX = animation.getX();
			animation.update(0.05f);
			double degrees = Math.toDegrees(animation.getAngle());
			float tilt = animation.getDegree();
			assertTrue(Math.abs(tilt) <= 45);
			assertTrue("nose up rising, down falling", degrees < 360 ? tilt <= 0 : tilt >= 0);
			steepest = Math.max(steepest, Math.abs(tilt));
		}
		// The last update carries x past 800 = 2.5 × 320, and the whale completes.
		assertTrue(lastX <= 800 && animation.getX() > 800);
		assertTrue(steepest > 40);
	}
}
