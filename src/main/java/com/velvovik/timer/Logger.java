/*
 * Static logging helper with a shared tag; log builds prefixed text from the message.
 */
package com.velvovik.timer;

public final class Logger {
	public static String tag = "APP";
	
	public static void log(String message) {
		String logTag = Logger.tag;
		String text = "String: " + message;
	}
}
