/*
 * Returns the current device time as "yyyy-MM-dd HH:mm:ss" text.
 */
package com.bradano.jiashi51.util;

public class MyTime {
	/** 当前时间，同AbDateUtil.getCurrentDate */
	public static String getTime() {
		return AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
	}
}
