/*
 * Formats the current moment with a pattern the caller gives, using the Chinese locale and the
 * device's default time zone.
 */
package com.bradano.jiashi51.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AbDateUtil {
	/** 按格式返回当前时间，如"yyyy-MM-dd HH:mm:ss" */
	public static String getCurrentDate(String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
	}
}
