// Plain stand-in for Umeng social SDK's SocializeConfig, written from this project's callers.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	/** 本应用未注册任何 SSO handler, 所以总是 null */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
