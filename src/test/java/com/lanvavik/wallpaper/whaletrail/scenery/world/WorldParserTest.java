/*
 * Checks that WorldParser reads the four shipped worlds in order and scales the sizes and offsets
 * it reports by the density passed in.
 */
package com.lanvavik.wallpaper.whaletrail.scenery.world;

import static org.junit.Assert.*;

import android.content.Context;

import com.lanvavik.wallpaper.whaletrail.R;
import com.lanvavik.wallpaper.whaletrail.scenery.parallax.ParallaxImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WorldParserTest {

	@Test
	public void readsTheShippedWorldsScaledForTheDensity() {
		Context context = RuntimeEnvironment.getApplication();
		// At 1.5 the 1440 px back strip becomes 2160, and the second blue back's offset becomes
		// 240, 30.
		ArrayList<World> worlds = WorldParser.parse(context, 1.5f);
		assertEquals(4, worlds.size());
		World blue = worlds.get(0);
		assertEquals(2160f, blue.getBackWidth(), 0f);
		assertEquals(240f, blue.getBackHeight(), 0f);
		assertEquals(180f, blue.getFrontHeight(), 0f);
		assertEquals(9, blue.getBacks().size());
		assertEquals(4, blue.getFronts().size());
		ParallaxImage image = blue.getBacks().get(1);
		assertEquals(R.drawable.blue_back_02, image.getResourceId());
		assertEquals(240f, image.getOffsetX(), 0f);
		assertEquals(30f, image.getOffsetY(), 0f);
		ArrayList<ParallaxImage> yellowFronts = worlds.get(3).getFronts();
		// Checking the last yellow front shows that the list keeps its entries through to the last
		// one.
		assertEquals(R.drawable.yellow_front_07, yellowFronts.get(yellowFronts.size() - 1).getResourceId());

		// At density 3 each value is exactly twice the 1.5 result (4320, 480 and 60), so the
		// scaling is linear.
		World doubled = WorldParser.parse(context, 3f).get(0);
		assertEquals(4320f, doubled.getBackWidth(), 0f);
		assertEquals(480f, doubled.getBacks().get(1).getOffsetX(), 0f);
		assertEquals(60f, doubled.getBacks().get(1).getOffsetY(), 0f);
	}
}
