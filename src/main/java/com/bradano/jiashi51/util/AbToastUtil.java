/*
 * Shows a short toast, and silently does nothing when the context or the message is null.
 */
package com.bradano.jiashi51.util;

import android.content.Context;
import android.widget.Toast;

public class AbToastUtil {
	// 吐丝
	public static void showToast(Context context, String msg) {
		if (context != null && msg != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
