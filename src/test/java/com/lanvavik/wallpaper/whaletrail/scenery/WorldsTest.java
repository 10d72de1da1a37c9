/*
 * Exercises Worlds, which draws one of four scenes as drifting back and front layers and switches
 * to the next scene only on a hide that comes more than 210 minutes after the last change, storing
 * the index and time in Settings. A surface change holds off a due switch for five seconds. At
 * construction an overdue stored world advances and wraps. The world on screen is identified by
 * finding its back drawable's colours in a drawn frame.
 */
package com.lanvavik.wallpaper.whaletrail.scenery;

import static com.lanvavik.wallpaper.whaletrail.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;

import com.lanvavik.wallpaper.whaletrail.R;
import com.lanvavik.wallpaper.whaletrail.setting.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.lanvavik")
public class WorldsTest {

	/**
	 * 210 minutes is 12,600,000 ms.
	 */
	private static final long INTERVAL = 210 * 60 * 1000L;
	private static final long NOW = 10 * INTERVAL;
	private final Context context = RuntimeEnvironment.getApplication();
	private final Rect bounds = new Rect(0, 0, 320, 470);

	@Before
	public void setClock() {
		SystemClock.setCurrentTimeMillis(NOW);
	}

	/** The index of the world whose back layer is drawn. */
	private int shown(Worlds worlds) {
		Bitmap frame = draw(320, 470, worlds::draw);
		int[] backs = { R.drawable.blue_back_01, R.drawable.orange_back_01, R.drawable.red_back_01, R.drawable.yellow_back_11 };
		// Returns the first world whose back colours appear in the frame, or -1 if none does, so
		// the order of backs must match the world indices.
		for (int i = 0; i < backs.length; i++) {
			if (!box(frame, colours(backs[i])).isEmpty()) return i;
		}
		return -1;
	}

	@Test
	public void nextWorldComesWhenHiddenAfterThreeAndAHalfHours() {
		Worlds worlds = new Worlds(context, bounds);
		assertEquals(0, shown(worlds));
		SystemClock.sleep(INTERVAL);
		worlds.onVisibilityChanged(false);
		assertEquals(0, shown(worlds));
		SystemClock.sleep(1);
		worlds.onVisibilityChanged(true);
		assertEquals(0, shown(worlds));
		worlds.onVisibilityChanged(false);
		assertEquals(1, shown(worlds));
		assertEquals(1, Settings.getLastSeenWorldIndex(context));
		assertEquals(NOW + INTERVAL + 1, Settings.getLastWorldUpdatedTime(context));
	}

	@Test
	public void startKeepsTheStoredWorldUntilItIsOverdueThenWraps() {
		// Robolectric gives each test fresh preferences, so only the index is stored here, and
		// construction writes NOW as the update time.
		Settings.setLastSeenWorldIndex(context, 2);
		assertEquals("no time stored", 2, shown(new Worlds(context, bounds)));
		assertEquals(NOW, Settings.getLastWorldUpdatedTime(context));

		Settings.setLastWorldUpdatedTime(context, NOW - INTERVAL);
		// A world that is exactly one interval old is not yet due, and its stored time is left
		// unchanged.
		assertEquals("not yet due", 2, shown(new Worlds(context, bounds)));
		assertEquals(NOW - INTERVAL, Settings.getLastWorldUpdatedTime(context));

		Settings.setLastSeenWorldIndex(context, 3);
		Settings.setLastWorldUpdatedTime(context, NOW - INTERVAL - 1);
		// One millisecond older is overdue: index 3 advances to 4, which wraps to 0, and the time
		// is stored as NOW.
		assertEquals("overdue, past the last world", 0, shown(new Worlds(context, bounds)));
		assertEquals(0, Settings.getLastSeenWorldIndex(context));
		assertEquals(NOW, Settings.getLastWorldUpdatedTime(context));
	}

	@Test
	public void surfaceChangePostponesAnOverdueChangeByFiveSeconds() {
		Worlds worlds = new Worlds(context, bounds);
		SystemClock.sleep(INTERVAL + 1);
		// At INTERVAL + 1 the switch is due, but after the surface change the hide keeps world 0;
		// 5,001 ms later the next hide switches to world 1.
		worlds.onSurfaceChanged(320, 470);
		worlds.onVisibilityChanged(false);
		assertEquals(0, shown(worlds));
		SystemClock.sleep(5001);
		worlds.onVisibilityChanged(false);
		assertEquals(1, shown(worlds));
	}

	@Test
	public void layersDriftWithTimeAndWrapAtTheirStripWidth() {
		Worlds worlds = new Worlds(context, bounds);
		Bitmap start = draw(320, 470, worlds::draw);
		// The back layer moves 0.01 and the front 0.02 of their 1440 pixel strips a second.
		worlds.update(100f);
		assertTrue("wrapped", start.sameAs(draw(320, 470, worlds::draw)));
		// One more second moves the layers 14.4 and 28.8 px; the two bands passed to shifted are
		// expected to move by the whole-pixel parts, 14 and 28.
		worlds.update(1f);
		Bitmap moved = draw(320, 470, worlds::draw);
		assertFalse(start.sameAs(moved));
		assertTrue("back layer", shifted(start, moved, 192, 260, 14));
		assertTrue("front layer", shifted(start, moved, 353, 380, 28));
	}
}
