/*
 * One-shot delay built on a main-looper Handler: start posts a Runnable and stop removes it. The
 * pending field tells isRunning whether one is still queued.
 */
package com.zenvotec.framework.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot timer on the main looper, so the listener runs on the main thread.
 */
public class Timer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable pending = null;

	/**
	 * Fires once after ms milliseconds; a second start replaces the first.
	 */
	public void start(int ms, final TimerListener listener) {
		stop();
		pending = new Runnable() {
			@Override
			public void run() {
				// Cleared before the listener runs, so isRunning is false inside onTimer and the
				// listener may call start again.
				pending = null;
				listener.onTimer(Timer.this);
			}
		};
		handler.postDelayed(pending, ms);
	}

	public boolean isRunning() {
		return pending != null;
	}

	public void stop() {
		if (pending != null) {
			handler.removeCallbacks(pending);
			pending = null;
		}
	}
}
