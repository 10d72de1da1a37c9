package com.lanvavik.wallpaper.whaletrail;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanvavik.lib.util.BitmapCache;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/** Shared test helpers: drawing into bitmaps, telling art apart by colour, reading private state. */
public class TestSupport {

	public static Resources res() {
		return RuntimeEnvironment.getApplication().getResources();
	}

	public static int[] ids(int arrayId) {
		TypedArray array = res().obtainTypedArray(arrayId);
		int[] ids = new int[array.length()];
		for (int i = 0; i < ids.length; i++) ids[i] = array.getResourceId(i, 0);
		return ids;
	}

	/** The colours at the centres of these drawables, as BitmapCache decodes them. */
	public static Set<Integer> colours(int... resourceIds) {
		Set<Integer> colours = new HashSet<>();
		for (int id : resourceIds) {
			Bitmap b = BitmapCache.getBitmap(res(), id);
			colours.add(b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
		}
		return colours;
	}

	public interface Drawer { void draw(Canvas canvas); }

	public static Bitmap draw(int width, int height, Drawer drawer) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawer.draw(new Canvas(b));
		return b;
	}

	public static int[] pixels(Bitmap b) {
		int[] p = new int[b.getWidth() * b.getHeight()];
		b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return p;
	}

	/** The bounds of the pixels in these colours, empty when there are none. */
	public static Rect box(Bitmap b, Set<Integer> colours) {
		int[] p = pixels(b);
		int w = b.getWidth();
		Rect r = new Rect(w, p.length, -1, -1);
		for (int i = 0; i < p.length; i++) {
			if (colours.contains(p[i])) {
				r.set(Math.min(r.left, i % w), Math.min(r.top, i / w), Math.max(r.right, i % w + 1), i / w + 1);
			}
		}
		return r.right < 0 ? new Rect() : r;
	}

	/** True when each row from top to bottom of b equals that row of a moved left by shift pixels. */
	public static boolean shifted(Bitmap a, Bitmap b, int top, int bottom, int shift) {
		int[] pa = pixels(a), pb = pixels(b);
		int w = a.getWidth();
		for (int y = top; y < bottom; y++) {
			for (int x = 0; x + shift < w; x++) {
				if (pb[y * w + x] != pa[y * w + x + shift]) return false;
			}
		}
		return true;
	}

	public static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) throw e;
			}
		}
	}
}
