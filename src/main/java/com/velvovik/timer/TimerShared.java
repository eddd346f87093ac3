/*
 * Holds a static toaster, null until something assigns it, and a logger created when the class
 * loads.
 */
package com.velvovik.timer;

public final class TimerShared
{
	static Toaster toaster;

	static Logger logger = new Logger();
}
