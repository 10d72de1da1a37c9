/*
 * Maps a method constant to one of ten closed-form easing curves, each taking elapsed time, a
 * start value, a change and a duration and returning start plus some fraction of change. ease is
 * only a switch that dispatches to the curve functions, which are pure, share no state and can be
 * called directly. Up to float rounding, every curve returns start at time 0 and start plus change
 * at time equal to duration. Duration must be nonzero, since time 0 with duration 0 gives 0/0,
 * which is NaN.
 */
package com.lanvavik.lib.easing;

//--------------------------------------------------------------------------------------------------
/**
 * Easing equations, selectable by method constant through {@link #ease}.
 */
public class Easing {

	public static final int LINEAR = 0;
	public static final int QUAD_IN_OUT = 1;
	public static final int QUAD_OUT = 2;
	public static final int QUAD_IN = 3;
	public static final int SINE_IN_OUT = 4;
	public static final int SINE_IN = 5;
	public static final int SINE_OUT = 6;
	public static final int CUBIC_IN = 7;
	public static final int CUBIC_OUT = 8;
	public static final int CUBIC_IN_OUT = 9;
	/**
	 * Equals the number of method constants above, so valid method values run from 0 through
	 * MAX_METHODS - 1.
	 */
	public static final int MAX_METHODS = 10;
	
	//----------------------------------------------------------------------------------------------
	public static float ease(int method, float time, float start, float change, float duration)
	{
		// A method outside 0 to 9 matches no case and returns 0, not start.
		float v = 0;
		switch(method)
		{
			case LINEAR:
				v = linearTween(time, start, change, duration);
				break;
			case QUAD_IN_OUT:
				v = easeInOutQuad(time, start, change, duration);
				break;
			case QUAD_OUT:
				v = easeOutQuad(time, start, change, duration);
				break;
			case QUAD_IN:
				v = easeInQuad(time, start, change, duration);
				break;
			case SINE_IN_OUT:
				v = easeInOutSineWithTime(time, start, change, duration);
				break;
			case SINE_IN:
				v = easeInSineWithTime(time, start, change, duration);
				break;
			case SINE_OUT:
				v = easeOutSineWithTime(time, start, change, duration);
				break;
			case CUBIC_IN:
				v = easeInCubicWithTime(time, start, change, duration);
				break;
			case CUBIC_OUT:
				v = easeOutCubicWithTime(time, start, change, duration);
				break;
			case CUBIC_IN_OUT:
				v = easeInOutCubicWithTime(time, start, change, duration);
				break;
		}
		
		return v;
	}
	
	//----------------------------------------------------------------------------------------------
	/**
    Linear easing
    @param t = current time
    @param b = starting value
    @param c = delta (new value - b equals delta)
    @param d = duration
     */
	public static float linearTween(float t, float b, float c, float d) {
		// Example: t = 1, b = 10, c = 20, d = 4 gives 1/4 * 20 + 10 = 15.
		return t / d * c + b;
	}
	
	//----------------------------------------------------------------------------------------------
	public static float easeInOutQuad (float time, float start, float change, float duration) {
		// Rescales time to 0..2 over the duration, so the first half (time < 1) follows the
		// accelerating quadratic and the second half the decelerating one; both give start +
		// change/2 at time 1.
		time /= duration/2;
		if (time < 1) return change/2*time*time + start;
		// Shifts the second half to 0..1, where -(time*(time-2) - 1) rises from 1 to 2; e.g. time
		// 0.5 gives 1.75, so the result is start + 0.875 * change.
		time--;
		return -change/2 * (time*(time-2) - 1) + start;
	}
	
	//----------------------------------------------------------------------------------------------
	public static float easeInQuad (float time, float start, float change, float duration) {
		time /= duration;
		return change*time*time + start;
	}
	    
	//----------------------------------------------------------------------------------------------
	public static float easeOutQuad (float time, float start, float change, float duration) {
		time /= duration;
		// -time*(time-2) equals time*(2-time), which rises from 0 to 1 with its slope falling to
		// zero at the end; e.g. time 0.5 gives 0.75.
		return -change * time*(time-2) + start;
	}
	    
	//----------------------------------------------------------------------------------------------
	public static float easeInOutCubicWithTime (float t, float b, float c, float d) {
		t /= d/2;
		// For t from 0 to 1, t cubed times c/2 covers the first half of the change.
		if (t < 1) return c/2*(float)Math.pow(t,3) + b;
		// For t from 1 to 2, (t-2)^3 + 2 runs from 1 to 2, so the result moves from start + c/2 to
		// start + c.
		return c/2*(float)(Math.pow(t - 2, 3) + 2) + b;
	}

	//----------------------------------------------------------------------------------------------
	public static float easeInCubicWithTime (float t, float b, float c, float d) {
		return c*(float)Math.pow(t/d, 3) + b;
	}
	
	//----------------------------------------------------------------------------------------------
	public static float easeOutCubicWithTime (float t, float b, float c, float d) {
		t /= d;
	    // t now runs from -1 to 0, so t cubed + 1 climbs from 0 to 1 fast at first and slowly near
	    // the end.
	    t--;
		return c*(float)(Math.pow(t,3) + 1) + b;
	}
	
	//----------------------------------------------------------------------------------------------
	public static float easeInSineWithTime (float t, float b, float c, float d) {
		// At t/d = 1 the cosine of pi/2 is 0, so the factor reaches 1 and the result reaches b +
		// c.
		return c * (float)(1 - Math.cos(t/d * (Math.PI/2))) + b;
	}
	
	//----------------------------------------------------------------------------------------------
	public static float easeOutSineWithTime (float t, float b, float c, float d) {
		return c * (float)Math.sin(t/d * (Math.PI/2)) + b;
	}
	
	//----------------------------------------------------------------------------------------------
	public static float easeInOutSineWithTime (float t, float b, float c, float d) {
		// The cosine goes from 1 to -1 over the duration, so 1 - cos runs 0 to 2 and c/2 scales
		// that to the full change.
		return c/2 * (float)(1 - Math.cos(Math.PI*t/d)) + b;
	}
	
}
