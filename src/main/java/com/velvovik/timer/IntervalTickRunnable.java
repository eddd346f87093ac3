/*
 * While the timer runs, fires the tick callback once, and keeps reposting every period if
 * repeating is set.
 */
package com.velvovik.timer;

final class IntervalTickRunnable implements Runnable {
	final CountdownTimer countdown;
	
	IntervalTickRunnable(CountdownTimer timer) {
		countdown = timer;
	}
	
	@Override
	public final void run() {
		if (countdown.running) {
			if (countdown.tickCallback != null) {
				countdown.tickCallback.invoke();
			}
		
			if (countdown.repeating) {
				countdown.handler.postDelayed(this, countdown.periodMs);
			}
		}
	}
}
