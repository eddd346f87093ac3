/*
 * Timer states: stopped, counting down, or alarm played.
 */
package com.velvovik.timer;

public enum TimerState {
	STOPPED,
	STARTED,
	PLAYED
}
