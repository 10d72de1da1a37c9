/*
 * Holds a mutable float interval with helpers to draw a uniform random value, interpolate at a
 * fraction, and measure or test a value against it.
 */
package com.lanvavik.lib.util;

public class RangeF {
	public float min;
	public float max;

	public RangeF(float min, float max)
	{
		this.min = min;
		this.max = max;
	}

	public float getRandom()
	{
		return (float) (min + Math.random() * (max - min));
	}

	public float getValue(float point)
	{
		// point 0 gives min, 1 gives max and 0.5 the midpoint; points outside 0..1 extrapolate.
		return min + ((max - min) * point);
	}

	public float getSpan()
	{
		return max - min;
	}

	public boolean contains(float value)
	{
		return value >= min && value <= max;
	}
}
