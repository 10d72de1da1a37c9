package com.lanvavik.lib.util;

import android.content.Context;
import android.graphics.Rect;

public class BitmapUtils {

	/**
	 * The bounds of a drawable as BitmapCache loads it, which also leaves it in the cache.
	 */
	public static Rect getBitmapBounds(Context context, int resourceId) {
		return BitmapCache.getBitmapsBounds(context.getResources(), new int[] { resourceId }, false);
	}
}
