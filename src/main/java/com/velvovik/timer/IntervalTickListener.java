/*
 * Callback for each tick after the countdown ends; it only passes a fixed message to Logger.
 */
package com.velvovik.timer;

final class IntervalTickListener implements ActionCallback {

	@Override
	public final void invoke() {
		Logger.log("Interval");
	}

}
