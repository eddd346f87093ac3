package com.velvovik.timer;

public final class TimerShared
{
	/**
	 * Static, so one value is shared across the whole process.
	 */
	static Toaster sharedState;

	static Logger instance = new Logger();
}
