/*
 * Checks BitmapCache, which is shared static state. Bitmaps are kept by resource id. A strong or
 * weak request for an id that holds the other kind decodes a fresh bitmap. Erasing recycles what
 * it removes. Bounds over a set of drawables combine their sizes. Eviction removes the oldest
 * load, and a failed decode removes nothing.
 */
package com.lanvavik.lib.util;

import static com.lanvavik.wallpaper.whaletrail.TestSupport.res;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.lanvavik.wallpaper.whaletrail.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapCacheTest {

	@Before
	public void emptyCache() {
		// The cache outlives each test, so it is emptied first to keep earlier loads out of these
		// assertions.
		BitmapCache.eraseAll();
	}

	private static Bitmap get(int resourceId, boolean weak) {
		return BitmapCache.getBitmap(res(), resourceId, weak);
	}

	@Test
	public void keepsBitmapsByIdAndDecodesAgainWhenTheKindDiffers() {
		Bitmap strong = get(R.drawable.cloud_00, false);
		// The two-argument getBitmap returns the strong bitmap already held for the id.
		assertSame(strong, BitmapCache.getBitmap(res(), R.drawable.cloud_00));
		// Asking for the weak kind of an id held strongly decodes anew and leaves the strong
		// bitmap intact.
		Bitmap weak = get(R.drawable.cloud_00, true);
		assertNotSame(strong, weak);
		assertFalse(strong.isRecycled());
		assertSame(weak, get(R.drawable.cloud_00, true));
		assertNotSame(weak, get(R.drawable.cloud_00, false));
	}

	@Test
	public void erasesOneOrAllAndGivesTheBoundsOfASet() {
		Bitmap strong = get(R.drawable.cloud_00, false);
		Bitmap weak = get(R.drawable.cloud_09, true);
		// Erasing one id recycles its bitmap and leaves other ids alone.
		BitmapCache.erase(R.drawable.cloud_00);
		assertTrue(strong.isRecycled());
		assertFalse(weak.isRecycled());
		assertNotSame(strong, get(R.drawable.cloud_00, false));
		BitmapCache.eraseAll();
		assertTrue(weak.isRecycled());

		// The narrowest width and the tallest height: 480x120 and 624x156 hdpi pixels at mdpi.
		int[] clouds = { R.drawable.cloud_00, R.drawable.cloud_09 };
		assertEquals(new Rect(0, 0, 320, 104), BitmapCache.getBitmapsBounds(res(), clouds, false));
		int[] none = { R.drawable.background };
		// A drawable that never decodes leaves the bounds at their starting width,
		// Integer.MAX_VALUE, and height, Integer.MIN_VALUE.
		assertEquals(new Rect(0, 0, Integer.MAX_VALUE, Integer.MIN_VALUE), BitmapCache.getBitmapsBounds(res(), none, false));
	}

	@Test
	public void evictsTheOldestLoadButAFailedDecodeKeepsTheRest() {
		Bitmap oldest = get(R.drawable.cloud_00, false);
		Bitmap newer = get(R.drawable.cloud_01, false);
		get(R.drawable.cloud_00, false);
		assertTrue(BitmapCache.eraseLeastRecentlyUsedBitmap());
		assertTrue(oldest.isRecycled());
		assertFalse(newer.isRecycled());

		// A shape drawable never decodes to a bitmap.
		assertNull(get(R.drawable.background, false));
		// The failed decode evicted nothing, so cloud_01 is still held and one more eviction
		// succeeds before the cache is empty.
		assertFalse(newer.isRecycled());
		assertTrue(BitmapCache.eraseLeastRecentlyUsedBitmap());
		assertFalse(BitmapCache.eraseLeastRecentlyUsedBitmap());
	}
}
