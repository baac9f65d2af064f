// Plain stand-in for Tencent YYB (应用宝) self-update SDK, written from this project's callers.
// There is no app store here, so checkNeedUpdate always answers "no update" (new APK size 0).
package com.tencent.tmassistantsdk.selfUpdateSDK;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class TMSelfUpdateSDK {
	private static final String YYB_PACKAGE = "com.tencent.android.qqdownloader";
	private static final TMSelfUpdateSDK instance = new TMSelfUpdateSDK();
	private Context context;
	private ITMSelfUpdateSDKListener listener;

	public static TMSelfUpdateSDK getInstance() {
		return instance;
	}

	public void initTMSelfUpdateSDK(Context context, long appId, String channel, ITMSelfUpdateSDKListener listener) {
		this.context = context.getApplicationContext();
		this.listener = listener;
	}

	public void onResume(Context context) {
	}

	/** 无资源可释放；保留初始化时的监听器，以后的检查照常回调 */
	public void destroySelfUpdateSDK(ITMSelfUpdateSDKListener listener) {
	}

	/** 异步回调 OnCheckNeedUpdateInfo */
	public void checkNeedUpdate() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.OnCheckNeedUpdateInfo(new TMSelfUpdateSDKUpdateInfo(0, 0, 0, 0, null));
			}
		});
	}

	/** 0: 应用宝已安装, 1: 未安装 */
	public int checkYYBInstalled() {
		return context.getPackageManager().getLaunchIntentForPackage(YYB_PACKAGE) != null ? 0 : 1;
	}

	/** 打开应用宝更新 */
	public void startSaveUpdate(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(YYB_PACKAGE);
		if (intent != null) context.startActivity(intent);
	}
}
