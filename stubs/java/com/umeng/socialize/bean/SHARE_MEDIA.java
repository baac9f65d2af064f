// Plain stand-in for Umeng social SDK's SHARE_MEDIA, written from this project's callers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE
}
