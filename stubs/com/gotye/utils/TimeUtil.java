package com.gotye.utils;

/*
 * Stand-in for the chat service's client SDK (Gotye), not the real one: the time messages are
 * stamped with.
 */
public class TimeUtil {
	/** Now, in milliseconds since the epoch. */
	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}
}
