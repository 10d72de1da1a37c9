/*
 * Steps one eased value from min toward max over a fixed duration as update is fed elapsed-time
 * increments. update clamps an internal timer at duration and evaluates Easing.ease with a change
 * of max - min. The previous value is kept so that getDelta reports how far the last update moved.
 * start and restart rewind the timer, and stop jumps it to the end so the next update yields max
 * and isComplete turns true.
 */
package com.lanvavik.lib.easing;

//--------------------------------------------------------------------------------------------------
public class TimedInterpolator 
{
	private float min;
	private float max;
	private float timer;
	private float duration;
	private float value;
	private float delta;
	private int method = Easing.LINEAR;
	
	//----------------------------------------------------------------------------------------------
	public TimedInterpolator(float min, float max, float duration, int easeMethod)
	{
		setRange(min, max);
		setDuration(duration);
		setEasingMethod(easeMethod);
		
	}
	
	//----------------------------------------------------------------------------------------------
	public void start()
	{
		// Only the timer is reset, so the first delta after start is measured from whatever value
		// was last reached, unlike restart, which also resets value.
		timer = 0;
	}
	
	//----------------------------------------------------------------------------------------------
	public void stop()
	{
		timer = duration;
	}
	
	//----------------------------------------------------------------------------------------------
	public float update(float deltaTime)
	{
		float lastValue = value;
		
		timer += deltaTime;
		// Clamping keeps the curve from overshooting; e.g. duration 2, timer 1.8 and deltaTime 0.5
		// give timer 2, and later updates all return max with a delta of 0.
		timer = Math.min(duration, timer);
		value = Easing.ease(method, timer, min, max-min, duration);
		
		// Example: LINEAR from 0 to 10 over 2 s, updates of 0.5 s give values 2.5 then 5.0, so
		// delta is 2.5 each time.
		delta = value - lastValue;
		
		return value;
	}
	
	//----------------------------------------------------------------------------------------------
	public boolean isComplete()
	{
		return timer >= duration;
	}
	
	//----------------------------------------------------------------------------------------------
	public void setRange(float min, float max)
	{
		this.min = min;
		this.max = max;
		// Resets value but not the timer, so a later update jumps straight to the eased value for
		// the current timer.
		value = min;		
	}
	
	//----------------------------------------------------------------------------------------------
	public void setDuration(float duration)
	{
		this.duration = duration;
	}
	
	//----------------------------------------------------------------------------------------------	
	public void setEasingMethod(int m)
	{
		method = m;
	}
	
	//----------------------------------------------------------------------------------------------
	public float getValue()
	{
		return value;
	}
	
	//----------------------------------------------------------------------------------------------
	public void restart()
	{
		timer = 0;
		value = min;
	}
	
	//----------------------------------------------------------------------------------------------	
	public float getDelta()
	{
		return delta;
	}
}
