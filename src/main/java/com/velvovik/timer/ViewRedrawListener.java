/*
 * Countdown callback that refreshes a TimerView's bars from the remaining time on each tick.
 */
package com.velvovik.timer;

final class ViewRedrawListener implements ActionCallback {

	final TimerView view;
	
	ViewRedrawListener(TimerView view) {
		this.view = view;
	}

	@Override
	public final void invoke() {
		view.refreshBars();
	}
	
}
