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
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.lanvavik")
public class CloudsTest {

	@Test
	@SuppressWarnings("unchecked")
	public void twoStripsOfDistinctCloudsRebuiltWhenHiddenAfter96Seconds() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SystemClock.setCurrentTimeMillis(1_000_000L);
		Clouds clouds = new Clouds(context, new Rect(0, 0, 1000, 470), 3000);
		ParallaxLayer[] layers = (ParallaxLayer[]) field(clouds, "mActiveLayers");
		assertEquals(2, layers.length);
		List<Integer> firstNine = new ArrayList<>();
		for (int id : Arrays.copyOf(ids(R.array.clouds), 9)) firstNine.add(id);
		Set<Integer> used = new HashSet<>();
		for (ParallaxLayer layer : layers) {
			int width = 0;
			for (ParallaxImage image : (ArrayList<ParallaxImage>) field(layer, "mParallaxImages")) {
				assertTrue(firstNine.contains(image.getResourceId()));
				assertTrue("distinct", used.add(image.getResourceId()));
				width += BitmapCache.getBitmap(res(), image.getResourceId()).getWidth();
			}
			assertTrue("strip covers the view", width >= 1000);
		}
		assertEquals(1_000_000L, Settings.getLastCloudUpdatedTime(context));

		SystemClock.sleep(96_000);
		clouds.onVisibilityChanged(false);
		assertSame(layers, field(clouds, "mActiveLayers"));
		SystemClock.sleep(1);
		clouds.onVisibilityChanged(true);
		assertSame(layers, field(clouds, "mActiveLayers"));
		clouds.onVisibilityChanged(false);
		assertNotSame(layers, field(clouds, "mActiveLayers"));
		assertEquals(1_096_001L, Settings.getLastCloudUpdatedTime(context));
	}
}
