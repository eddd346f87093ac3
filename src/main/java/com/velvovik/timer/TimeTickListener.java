/*
 * Default countdown callback that TimerController installs; it only passes a fixed message to
 * Logger.
 */
package com.velvovik.timer;

final class TimeTickListener implements ActionCallback {

	@Override
	public final void invoke() {
		Logger.log("Time");
	}

}
