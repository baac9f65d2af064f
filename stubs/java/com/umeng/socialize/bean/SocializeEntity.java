// Plain stand-in for Umeng social SDK's SocializeEntity, written from this project's callers: what was shared, where.
package com.umeng.socialize.bean;

public class SocializeEntity {
	public final String descriptor, shareContent, targetUrl;
	public final SHARE_MEDIA media;

	public SocializeEntity(String descriptor, SHARE_MEDIA media, String shareContent, String targetUrl) {
		this.descriptor = descriptor;
		this.media = media;
		this.shareContent = shareContent;
		this.targetUrl = targetUrl;
	}
}
