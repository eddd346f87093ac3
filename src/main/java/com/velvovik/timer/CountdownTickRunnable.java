/*
 * Runs one countdown tick while the timer is running. It recomputes the remaining time from the
 * fixed end time, then either hands over to the interval tick or posts itself again one period
 * later and fires the countdown callback.
 */
package com.velvovik.timer;

final class CountdownTickRunnable implements Runnable {
	final CountdownTimer countdown;
	
	CountdownTickRunnable(CountdownTimer timer) {
		countdown = timer;
	}

	@Override
	public final void run() {
		if (countdown.running) {
			countdown.lastTime = System.currentTimeMillis();
			countdown.remainingMs = countdown.endTime - countdown.lastTime;

			// Less than one period left counts as done; with a 1000 ms period, 900 ms remaining is
			// set to 0.
			if (countdown.remainingMs < countdown.periodMs) {
				countdown.remainingMs = 0;
				countdown.handler.postDelayed(countdown.intervalTick, 0);
			}
			else {
				countdown.handler.postDelayed(countdown.countdownTick, countdown.periodMs);
				
				if (countdown.countdownCallback != null) {
					countdown.countdownCallback.invoke();
				}
			}
		}
	}
}
