/*
 * Callback that Timer invokes on the main thread when its delay ends.
 */
package com.zenvotec.framework.timer;

public interface TimerListener {
	/**
	 * eventData is the Timer that fired.
	 */
	public void onTimer(Object eventData);
}
