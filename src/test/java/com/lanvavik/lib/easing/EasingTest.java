/*
 * Tests three things. It checks each Easing equation at the start, middle and end of a 0-to-100
 * change over 10 units, and that method numbers out of range return 0. It traces how
 * TimedInterpolator clamps at its end, reports the change since the last update and resets. It
 * checks the values, randoms and containment of RangeF.
 */
package com.lanvavik.lib.easing;

import static org.junit.Assert.*;

import com.lanvavik.lib.util.RangeF;

import org.junit.Test;

public class EasingTest {

	@Test
	public void easeSelectsTheEquationByMethod() {
		// halfway[i] is the value expected at t = 5 for method i, in the order of the method
		// numbers.
		float[] halfway = { 50f, 50f, 75f, 25f, 50f, 29.289f, 70.711f, 12.5f, 87.5f, 50f };
		for (int method = 0; method < Easing.MAX_METHODS; method++) {
			assertEquals(0f, Easing.ease(method, 0, 0, 100, 10), 0.01f);
			assertEquals("method " + method, halfway[method], Easing.ease(method, 5, 0, 100, 10), 0.01f);
			assertEquals(100f, Easing.ease(method, 10, 0, 100, 10), 0.01f);
		}
		// A method number one past the last, or a negative one, gives 0, not the start value of
		// 40.
		assertEquals(0f, Easing.ease(Easing.MAX_METHODS, 5, 40, 100, 10), 0f);
		assertEquals(0f, Easing.ease(-1, 5, 40, 100, 10), 0f);
	}

	@Test
	public void interpolatorClampsAtTheEndAndReportsDeltaAndCompletion() {
		TimedInterpolator interpolator = new TimedInterpolator(10, 20, 2, Easing.LINEAR);
		// This interpolator runs from 10 to 20 over 2 s. After 0.5 s the linear value is 10 + 10 ×
		// 0.25 = 12.5, so the delta is 2.5.
		assertEquals(12.5f, interpolator.update(0.5f), 1e-4f);
		assertEquals(2.5f, interpolator.getDelta(), 1e-4f);
		assertFalse(interpolator.isComplete());
		// A step past the duration clamps the value to 20; the delta is 20 − 12.5 = 7.5.
		assertEquals(20f, interpolator.update(5f), 0f);
		assertEquals(7.5f, interpolator.getDelta(), 1e-4f);
		assertTrue(interpolator.isComplete());
		interpolator.update(1f);
		assertEquals(0f, interpolator.getDelta(), 0f);

		// start rewinds the timer only, so the next delta is measured from the value last held.
		interpolator.start();
		interpolator.update(0f);
		// The value drops back to the start of 10 from the last value of 20, so the delta is −10.
		assertEquals(-10f, interpolator.getDelta(), 1e-4f);
		interpolator.update(1f);
		// restart puts the value back at the start and clears completion. stop marks it complete
		// but leaves the value where it is.
		interpolator.restart();
		assertEquals(10f, interpolator.getValue(), 0f);
		assertFalse(interpolator.isComplete());
		interpolator.stop();
		assertTrue(interpolator.isComplete());
		assertEquals(10f, interpolator.getValue(), 0f);
	}

	@Test
	public void rangeGivesValuesAndRandomsBetweenItsEnds() {
		RangeF range = new RangeF(2, 6);
		assertEquals(4f, range.getSpan(), 0f);
		assertEquals(3f, range.getValue(0.25f), 0f);
		// getValue does not clamp: 2 + 4 × 1.5 = 8.
		assertEquals(8f, range.getValue(1.5f), 0f);
		for (int i = 0; i < 100; i++) {
			float value = range.getRandom();
			assertTrue(value >= 2 && value < 6);
		}
		// Both ends count as inside.
		assertTrue(range.contains(2) && range.contains(6));
		assertFalse(range.contains(6.01f));
	}
}
