/*
 * Static helpers that check network connectivity, return the app version name and turn a seconds
 * timestamp into local date-time text.
 */
package com.bradano.jiashi51.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 网络状态、版本号、时间格式
 */
public class SystemHelper {

	/** 是否有可用网络 */
	public static boolean isConnected(Context context) {
		// A missing ConnectivityManager and a missing active network both count as offline.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getAppVersionName(Context context) {
		return VersionManager.getAppVersion(context);
	}

	/** 秒级时间戳转"yyyy-MM-dd HH:mm"，不是数字时原样返回 */
	public static String getTimeStr(String time) {
		try {
			// Surrounding spaces are trimmed, and the seconds are multiplied by 1000 because Date
			// takes milliseconds.
			long seconds = Long.parseLong(time.trim());
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
		} catch (RuntimeException e) {
			return time;
		}
	}
}
