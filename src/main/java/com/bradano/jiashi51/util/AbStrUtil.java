/*
 * String checks that accept null: blank detection, plus phone and email patterns that must match
 * the whole string.
 */
package com.bradano.jiashi51.util;

import java.util.regex.Pattern;

/**
 * 字符串判断
 */
public class AbStrUtil {
	/** 大陆手机号：1开头的11位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** null、空串或只有空白 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean unEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isMobileNo(String str) {
		// matches() tests the whole string, so a number with spaces around it fails.
		return str != null && MOBILE.matcher(str).matches();
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}
}
