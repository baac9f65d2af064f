// Plain stand-in for Umeng social SDK's UMSocialService (share and WeChat sign-out), written from this project's callers.
// postShare records the share (read by tests with UMSocialService.getLastShare()) and reports 200.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMSocialService {
	private static volatile SocializeEntity lastShare;
	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent, targetUrl;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	/** listener 可为 null */
	public void postShare(Context context, SHARE_MEDIA media, SocializeListeners.SnsPostListener listener) {
		if (listener != null) listener.onStart();
		lastShare = new SocializeEntity(descriptor, media, shareContent, targetUrl);
		if (listener != null) listener.onComplete(media, 200, lastShare);
	}

	/** 最近一次分享, 没有时为 null */
	public static SocializeEntity getLastShare() {
		return lastShare;
	}

	public void deleteOauth(Context context, SHARE_MEDIA media, SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		listener.onComplete(200, new SocializeEntity(descriptor, media, null, null));
	}
}
