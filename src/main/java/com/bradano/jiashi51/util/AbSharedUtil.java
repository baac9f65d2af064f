/*
 * Static wrappers around one private preferences file; each call opens it again and each write
 * commits before returning.
 */
package com.bradano.jiashi51.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取，文件名AbAppConfig.SHARED_PATH
 */
public class AbSharedUtil {

	private static SharedPreferences getShared(Context context) {
		return context.getSharedPreferences(AbAppConfig.SHARED_PATH, Context.MODE_PRIVATE);
	}

	/** 没有该键时返回null */
	public static String getString(Context context, String key) {
		return getShared(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		// commit writes to storage on the calling thread before returning, and its success flag is
		// discarded.
		getShared(context).edit().putString(key, value).commit();
	}

	public static void remove(Context context, String key) {
		getShared(context).edit().remove(key).commit();
	}

	/**
	 * defValue is returned when the key has never been written.
	 */
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getShared(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getShared(context).edit().putBoolean(key, value).commit();
	}
}
