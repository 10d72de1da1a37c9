/*
 * Drives a whale Trail from a fixed point at (100, 200) and follows its first particle until it is
 * removed. It reads the private particle list by reflection so the particle count can be watched
 * after each update. It checks that each update adds three particles. It checks that a particle
 * grows to the largest trail radius and shrinks back, steps through the trail colours in order,
 * drifts, and is removed after a life of 1.75 to 2.25 s. It checks that reset empties the list and
 * recycles the trail images.
 */
package com.lanvavik.wallpaper.whaletrail.particle;

import static com.lanvavik.wallpaper.whaletrail.TestSupport.*;
import static org.junit.Assert.*;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanvavik.lib.util.BitmapCache;
import com.lanvavik.wallpaper.whaletrail.R;
import com.lanvavik.wallpaper.whaletrail.actor.whale.Trail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParticleTest {

	@Test
	public void trailSpawnsThreeAFrameThatGrowShrinkStepThroughTheColoursAndDie() throws Exception {
		Trail trail = new Trail(RuntimeEnvironment.getApplication());
		// The list is read through reflection and watched directly, so later size checks see each
		// update.
		List<Particle> particles = ((ParticleSystem) field(trail, "mParticleSystem")).mParticles;
		trail.update(0.05f, 100, 200);
		assertEquals(3, particles.size());
		trail.update(0.05f, 100, 200);
		assertEquals(6, particles.size());

		Particle particle = particles.get(0);
		float min = res().getDimension(R.dimen.trail_min_radius), max = res().getDimension(R.dimen.trail_max_radius);
		List<Integer> expected = new ArrayList<>(), seen = new ArrayList<>();
		TypedArray colours = res().obtainTypedArray(R.array.trail_colors);
		// The alpha is forced to opaque so the colours compare equal to the Color.rgb values built
		// below.
		for (int i = 0; i < colours.length(); i++) expected.add(colours.getColor(i, 0) | 0xFF000000);
		float largest = 0;
		while (particles.contains(particle)) {
			int colour = Color.rgb(Math.round(particle.mRedColor * 255), Math.round(particle.mGreenColor * 255), Math.round(particle.mBlueColor * 255));
			// A colour is recorded only when it differs from the last one, so seen lists the
			// colours in the order they are reached.
			if (seen.isEmpty() || seen.get(seen.size() - 1) != colour) seen.add(colour);
			largest = Math.max(largest, particle.mRadius);
			trail.update(0.05f, 100, 200);
		}
		assertEquals("grows to the largest radius", max, largest, 0.5f);
		assertEquals("then shrinks back", min, particle.mRadius, 0.5f);
		assertEquals(expected, seen);
		// The particle is removed on the first update where its age passes its life, so age
		// exceeds life by at most one 0.05 s step.
		assertTrue("dies after its life", particle.mAge > particle.mLife && particle.mAge <= particle.mLife + 0.051f);
		assertTrue(particle.mLife >= 1.75f && particle.mLife <= 2.25f);
		assertTrue("drifts", particle.mX != 100 || particle.mY != 200);

		// Fetched before reset, so the test can check afterwards that reset recycled this same
		// bitmap.
		Bitmap image = BitmapCache.getBitmap(res(), ids(R.array.trails)[0]);
		trail.reset();
		assertTrue(particles.isEmpty());
		assertTrue("reset frees the trail images", image.isRecycled());
	}
}
