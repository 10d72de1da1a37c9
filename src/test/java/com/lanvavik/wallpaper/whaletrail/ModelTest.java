/*
 * Draws a Model straight into bitmaps, with no thread involved. It checks the sky gradient, the
 * sky and ground halves, both world layers, the whale and the white below the clouds. It checks
 * how far a page offset moves each band: the sky not at all, the worlds and the clouds by their
 * own distances. After a resize, it checks that every part uses the new height and the whale
 * starts again inside it.
 */
package com.lanvavik.wallpaper.whaletrail;

import static com.lanvavik.wallpaper.whaletrail.TestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModelTest {

	private final Model model = new Model(RuntimeEnvironment.getApplication());

	/**
	 * Twelve updates of 0.1 s give the visible scene 1.2 s of time, enough for the whale to
	 * appear.
	 */
	private void showForAWhile() {
		model.onVisibilityChanged(true);
		for (int i = 0; i < 12; i++) model.update(0.1f);
	}

	@Test
	public void drawsSkyAndGroundWorldLayersCharacterAndClouds() {
		model.onSurfaceChanged(320, 1200);
		showForAWhile();
		Bitmap frame = draw(320, 1200, model::draw);
		// Rows 599 and 601 sit either side of 600, half of the 1200 height, where sky meets
		// ground.
		int top = frame.getPixel(300, 0), sky = frame.getPixel(300, 599), ground = frame.getPixel(300, 601);
		assertTrue("gradient at the top", Color.blue(top) > 200 && Color.red(top) < 60);
		assertTrue("sky above the middle", Color.blue(sky) > Color.green(sky));
		assertTrue("ground below it", Color.green(ground) > Color.blue(ground));
		assertFalse("back layer", box(frame, colours(R.drawable.blue_back_01)).isEmpty());
		assertFalse("front layer", box(frame, colours(R.drawable.blue_front_01)).isEmpty());
		assertFalse("whale", box(frame, colours(ids(R.array.willows))).isEmpty());
		// The whole bottom row must be white.
		for (int x = 0; x < 320; x++) {
			assertEquals("white below the clouds", Color.WHITE, frame.getPixel(x, 1199));
		}
	}

	@Test
	public void pageOffsetMovesWorldsAndClouds() {
		Bitmap start = draw(320, 470, model::draw);
		model.setXOffset(0.1f);
		Bitmap moved = draw(320, 470, model::draw);
		assertFalse(start.sameAs(moved));
		// Rows 0 to 191 do not move at all.
		assertTrue("sky stays", shifted(start, moved, 0, 192, 0));
		// A 144-pixel shift for an offset of 0.1 means the world strip is 1440 pixels wide.
		assertTrue("worlds move a tenth of their strip", shifted(start, moved, 192, 340, 144));
		// 0.1 × 3 × 320 = 96 pixels.
		assertTrue("clouds move a tenth of three display widths", shifted(start, moved, 381, 470, 96));
	}

	@Test
	public void newBoundsReachEveryPartAndTheWhaleStartsAgainWithinThem() {
		Set<Integer> whale = colours(ids(R.array.willows));
		showForAWhile();
		assertFalse(box(draw(320, 470, model::draw), whale).isEmpty());

		model.onSurfaceChanged(320, 1400);
		Bitmap frame = draw(320, 1400, model::draw);
		// A resize removes the whale until it starts again.
		assertTrue("whale stopped", box(frame, whale).isEmpty());
		// The front layer ends at 81% of the new height: 1400 × 0.81 = 1134.
		assertEquals("front layer lower", (int) (1400 * 0.81f), box(frame, colours(R.drawable.blue_front_01)).bottom);
		assertEquals("clouds fill to the new bottom", Color.WHITE, frame.getPixel(160, 1399));

		showForAWhile();
		Rect swimming = box(draw(320, 1400, model::draw), whale);
		// A centre below 470, the old height, shows the whale's path uses the new bounds.
		assertTrue("whale swims in the new bounds", swimming.centerY() > 470);
	}
}
