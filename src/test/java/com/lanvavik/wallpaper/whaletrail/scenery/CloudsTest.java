/*
 * Checks that Clouds fills two parallax strips with distinct cloud drawables whose widths cover
 * the view, stores when it built them in Settings, and rebuilds them only on a hide that comes
 * more than 96 seconds later. Both tests inspect the built strips through cloudsIn, which looks up
 * the layer and image lists by their field names, so renaming those members breaks these tests.
 */
package com.lanvavik.wallpaper.whaletrail.scenery;

import static com.lanvavik.wallpaper.whaletrail.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;

import com.lanvavik.lib.util.BitmapCache;
import com.lanvavik.wallpaper.whaletrail.R;
import com.lanvavik.wallpaper.whaletrail.scenery.parallax.ParallaxImage;
import com.lanvavik.wallpaper.whaletrail.scenery.parallax.ParallaxLayer;
import com.lanvavik.wallpaper.whaletrail.setting.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.lanvavik")
public class CloudsTest {

	@Test
	public void twoStripsOfDistinctCloudsRebuiltWhenHiddenAfter96Seconds() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Pinning the clock makes the stored build time exactly 1,000,000, and each
		// SystemClock.sleep below moves Robolectric's clock forward by a known amount.
		SystemClock.setCurrentTimeMillis(1_000_000L);
		Clouds clouds = new Clouds(context, new Rect(0, 0, 1000, 470), 3000);
		ParallaxLayer[] layers = (ParallaxLayer[]) field(clouds, "mActiveLayers");
		assertEquals(2, layers.length);
		List<Integer> used = cloudsIn(clouds, 1000);
		assertEquals("distinct", used.size(), new HashSet<>(used).size());
		assertEquals(1_000_000L, Settings.getLastCloudUpdatedTime(context));

		// After exactly 96,000 ms a hide still keeps the same layers, so a rebuild needs strictly
		// more than 96 seconds.
		SystemClock.sleep(96_000);
		clouds.onVisibilityChanged(false);
		assertSame(layers, field(clouds, "mActiveLayers"));
		SystemClock.sleep(1);
		// Becoming visible does not rebuild even when a rebuild is due; only the following hide
		// does, and it stores 1,000,000 + 96,001.
		clouds.onVisibilityChanged(true);
		assertSame(layers, field(clouds, "mActiveLayers"));
		clouds.onVisibilityChanged(false);
		assertNotSame(layers, field(clouds, "mActiveLayers"));
		assertEquals(1_096_001L, Settings.getLastCloudUpdatedTime(context));
	}

	@SuppressWarnings("unchecked")
	private static List<Integer> cloudsIn(Clouds clouds, int width) throws Exception {
		List<Integer> used = new ArrayList<>();
		for (ParallaxLayer layer : (ParallaxLayer[]) field(clouds, "mActiveLayers")) {
			int stripWidth = 0;
			for (ParallaxImage image : (ArrayList<ParallaxImage>) field(layer, "mParallaxImages")) {
				used.add(image.getResourceId());
				stripWidth += BitmapCache.getBitmap(res(), image.getResourceId()).getWidth();
			}
			assertTrue("strip covers the view", stripWidth >= width);
		}
		return used;
	}

	@Test
	public void everyCloudCanBeChosenAndAWiderViewRepeatsThem() throws Exception {
		int[] clouds = ids(R.array.clouds);
		int[] widths = new int[10];
		int total = 0;
		for (int i = 0; i < 10; i++) {
			widths[i] = BitmapCache.getBitmap(res(), clouds[i]).getWidth();
			total += widths[i];
		}
		Arrays.sort(widths);
		// Wider than any four clouds and no wider than any five, so each strip takes five.
		int width = widths[6] + widths[7] + widths[8] + widths[9] + 1;
		assertTrue(width <= widths[0] + widths[1] + widths[2] + widths[3] + widths[4]);
		Context context = RuntimeEnvironment.getApplication();
		// Each of the two strips takes five clouds, so ten entries with ten distinct ids means
		// each of the ten measured clouds was picked exactly once.
		List<Integer> used = cloudsIn(new Clouds(context, new Rect(0, 0, width, 470), width * 3), width);
		assertEquals(10, new HashSet<>(used).size());
		assertEquals(10, used.size());

		// Here the view is as wide as the ten measured clouds together, and the test expects 20
		// entries across the two strips, so ids repeat.
		used = cloudsIn(new Clouds(context, new Rect(0, 0, total, 470), total * 3), total);
		assertEquals(20, used.size());
	}
}
