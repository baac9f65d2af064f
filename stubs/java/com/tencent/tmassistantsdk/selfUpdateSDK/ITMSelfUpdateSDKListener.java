// Plain stand-in for Tencent YYB self-update SDK's ITMSelfUpdateSDKListener, written from this project's callers.
package com.tencent.tmassistantsdk.selfUpdateSDK;

public interface ITMSelfUpdateSDKListener {
	void OnDownloadYYBStateChanged(String pkgName, int state, int errorCode, String errorMsg);

	void OnDownloadYYBProgressChanged(String pkgName, long currentSize, long totalSize);

	void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg);

	void OnDownloadAppProgressChanged(long current, long total);

	void OnCheckNeedUpdateInfo(TMSelfUpdateSDKUpdateInfo info);
}
