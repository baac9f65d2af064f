// Plain stand-in for Tencent YYB self-update SDK's TMSelfUpdateSDKUpdateInfo, written from this project's callers.
package com.tencent.tmassistantsdk.selfUpdateSDK;

public class TMSelfUpdateSDKUpdateInfo {
	private final int status, updateMethod;
	private final long newApkSize, patchSize;
	private final String updateDownloadUrl;

	public TMSelfUpdateSDKUpdateInfo(int status, int updateMethod, long newApkSize, long patchSize, String updateDownloadUrl) {
		this.status = status;
		this.updateMethod = updateMethod;
		this.newApkSize = newApkSize;
		this.patchSize = patchSize;
		this.updateDownloadUrl = updateDownloadUrl;
	}

	public int getStatus() {
		return status;
	}

	public int getUpdateMethod() {
		return updateMethod;
	}

	public long getNewApkSize() {
		return newApkSize;
	}

	public long getPatchSize() {
		return patchSize;
	}

	public String getUpdateDownloadUrl() {
		return updateDownloadUrl;
	}
}
