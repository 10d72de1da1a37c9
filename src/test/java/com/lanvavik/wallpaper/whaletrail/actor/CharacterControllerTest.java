/*
 * Runs a CharacterController for up to 300 simulated seconds on a 320 × 470 area. After each 0.1 s
 * update it draws a frame and labels it by whichever character's frame colours appear in it. It
 * checks that each appearance follows a gap of more than ten seconds. It checks that the whale
 * alternates with the blue, yellow and orange characters in that order.
 */
package com.lanvavik.wallpaper.whaletrail.actor;

import static com.lanvavik.wallpaper.whaletrail.TestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;

import com.lanvavik.wallpaper.whaletrail.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.lanvavik")
public class CharacterControllerTest {

	@Test
	public void charactersTakeTurnsWithTenSecondsBetween() {
		CharacterController controller = new CharacterController(RuntimeEnvironment.getApplication(), new Rect(0, 0, 320, 470));
		Map<Integer, String> looks = new HashMap<>();
		// Colours map to names; where two characters share a colour, the later put wins.
		for (int c : colours(ids(R.array.willows))) looks.put(c, "whale");
		for (int c : colours(GoodieAssets.BLUE_FRAMES)) looks.put(c, "blue");
		for (int c : colours(GoodieAssets.YELLOW_FRAMES)) looks.put(c, "yellow");
		for (int c : colours(GoodieAssets.ORANGE_FRAMES)) looks.put(c, "orange");

		controller.onVisibilityChanged(true);
		List<String> order = new ArrayList<>();
		int lastSeen = -1;
		// Stops after seven appearances, or after 3000 steps of 0.1 s.
		for (int step = 0; order.size() < 7 && step < 3000; step++) {
			controller.update(0.1f);
			// Moves SystemClock on by the same 0.1 s as the update.
			SystemClock.sleep(100);
			String seen = null;
			for (int pixel : pixels(draw(320, 470, controller::draw))) {
				// The last matching pixel in scan order decides the label for the frame.
				if (looks.containsKey(pixel)) seen = looks.get(pixel);
			}
			if (seen != null) {
				// A gap of more than one step marks a new appearance rather than the same one
				// continuing.
				if (lastSeen < 0 || step - lastSeen > 1) {
					// More than 100 steps of 0.1 s is more than 10 s without any character on
					// screen.
					assertTrue("pause before " + seen, lastSeen < 0 || step - lastSeen > 100);
					order.add(seen);
				}
				lastSeen = step;
			}
		}
		assertEquals(Arrays.asList("whale", "blue", "whale", "yellow", "whale", "orange", "whale"), order);
	}
}
