/*
 * Tracks a countdown with a Handler bound to the creating thread's looper. setCountdown fixes an
 * end time, and start posts a CountdownTickRunnable that recomputes remainingMs each period. An
 * IntervalTickRunnable takes over once the time is up. Both runnables read and write this object's
 * package-private fields directly.
 */
package com.velvovik.timer;

import android.os.Handler;

public final class CountdownTimer {
	long[] delays = {0, 200, 1000};

	ActionCallback tickCallback = null;

	ActionCallback countdownCallback = null;
	
	boolean running = false;
	boolean repeating = false;

	long periodMs = 1000;
	long lastTime = 0;
	long remainingMs = 0;
	long endTime = 0;

	Handler handler = new Handler();


	Runnable countdownTick;
	Runnable intervalTick;

	public CountdownTimer() {
		countdownTick = new CountdownTickRunnable(this);
		intervalTick = new IntervalTickRunnable(this);
	}


	/**
	 * Sets the end time to now plus the duration, computed in int milliseconds; 23 hours is
	 * 82,800,000 ms.
	 */
	public void setCountdown(int hours, int minutes, int seconds) {
		lastTime = System.currentTimeMillis();
		remainingMs = (hours * 60 * 60 * 1000) + 
				(minutes * 60 * 1000) + (seconds * 1000);
		endTime = lastTime + remainingMs;
	}

	public boolean isRunning() {
		return running;
	}

	public int getHours() {
		return (int) ((remainingMs / 1000) / 60 / 60);
	}

	/**
	 * Changes only remainingMs and leaves endTime alone, so the getters show the new time without
	 * affecting a run.
	 */
	public void setDuration(int hours, int minutes, int seconds) {
		remainingMs = (hours * 60 * 60 * 1000) + 
				(minutes * 60 * 1000) + (seconds * 1000);
	}

	public int getMinutes() {
		// Example: 3,725,000 ms is 62 whole minutes, minus 60 for the hour, which gives 2.
		return ((int) ((remainingMs / 1000) / 60) - (getHours() * 60)) % 60;
	}

	public int getSeconds() {
		return ((int) (remainingMs) / 1000) % 60;
	}

	public int getTotalSeconds() {
		return (int) (remainingMs / 1000);
	}

	/**
	 * Removes both pending runnables first, so a restart never leaves two tick chains running.
	 */
	public void start() {
		running = true;
		handler.removeCallbacks(countdownTick);
		handler.removeCallbacks(intervalTick);
		handler.postDelayed(countdownTick, 0);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(countdownTick);
		handler.removeCallbacks(intervalTick);
	}

}
