/*
 * Checks FrameAnimation and FrameAnimationSet against the first three whale frames at 10 frames
 * per second, stepped 0.2 s at a time. It covers how many ticks a fixed loop count takes and which
 * frame is held at the end. It covers how stopLooping ends an endless loop and how reset returns
 * to the first frame. For the set, it checks that animations play in order, that the current one
 * and its type are reported, and when the set completes.
 */
package com.lanvavik.wallpaper.whaletrail.actor;

import static com.lanvavik.wallpaper.whaletrail.TestSupport.*;
import static org.junit.Assert.*;

import com.lanvavik.lib.util.BitmapCache;
import com.lanvavik.wallpaper.whaletrail.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameAnimationTest {

	private final int[] willows = ids(R.array.willows);

	/**
	 * Frames are matched by identity against the cached bitmaps; −1 means the frame is none of the
	 * whale frames.
	 */
	private int frameIndex(Animatable animation) {
		for (int i = 0; i < willows.length; i++) {
			if (BitmapCache.getBitmap(res(), willows[i]) == animation.getFrame()) return i;
		}
		return -1;
	}

	@Test
	public void playsItsLoopCountOrUntilLoopingStops() {
		int[] frames = { willows[0], willows[1], willows[2] };
		// At 10 fps, each frame takes two ticks of 0.2 s: one to gather time and one to advance.
		FrameAnimation twice = new FrameAnimation(res(), frames, 2, FrameAnimation.MOVING, 10);
		int ticks = 0;
		while (!twice.isComplete() && ticks < 100) {
			twice.update(0.2f);
			ticks++;
		}
		// 3 frames × 2 ticks × 2 loops = 12 ticks.
		assertEquals(12, ticks);
		assertEquals("holds the last frame", 2, frameIndex(twice));

		FrameAnimation endless = new FrameAnimation(res(), frames, FrameAnimation.INFINITE, FrameAnimation.MOVING, 10);
		for (int i = 0; i < 100; i++) endless.update(0.2f);
		assertFalse(endless.isComplete());
		// 100 ticks advance 50 frames, and 50 mod 3 = 2, so the loop is on its last frame and two
		// more ticks end it there.
		endless.stopLooping();
		endless.update(0.2f);
		endless.update(0.2f);
		assertTrue("ends at the end of this loop", endless.isComplete());
		assertEquals(2, frameIndex(endless));
		endless.reset();
		assertFalse(endless.isComplete());
		assertEquals(0, frameIndex(endless));
	}

	@Test
	public void setPlaysItsAnimationsInOrderAndCompletesAfterTheLast() {
		// The first animation has two frames and one loop, so it takes 4 ticks before the second
		// takes over.
		FrameAnimation first = new FrameAnimation(res(), new int[] { willows[0], willows[1] }, 1, FrameAnimation.STILL, 10);
		FrameAnimation second = new FrameAnimation(res(), new int[] { willows[2] }, 1, FrameAnimation.LINKING, 10);
		FrameAnimationSet set = new FrameAnimationSet();
		set.add(first);
		set.add(second);
		assertSame(first, set.getCurrentAnimation());
		assertTrue(set.isPending(second));
		assertFalse(set.isPending(first));
		for (int i = 0; i < 4; i++) set.update(0.2f);
		assertSame(second, set.getCurrentAnimation());
		assertFalse(set.isPending(second));
		// The set reports the type of the animation it is playing.
		assertEquals(FrameAnimation.LINKING, set.getType());
		assertFalse(set.isComplete());
		// The second animation's single frame takes two ticks, and that completes the whole set.
		set.update(0.2f);
		set.update(0.2f);
		assertTrue(set.isComplete());
		assertEquals(2, frameIndex(set));
		set.reset();
		assertSame(first, set.getCurrentAnimation());
		assertFalse(set.isComplete());
	}
}
