// Plain stand-in for Umeng social SDK's UMServiceFactory, written from this project's callers.
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService(descriptor);
	}
}
