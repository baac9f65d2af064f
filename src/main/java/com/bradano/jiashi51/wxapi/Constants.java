/*
 * Holds the app and merchant identifiers and keys for the WeChat SDK. APP_ID is what AppRegister
 * and WXPayEntryActivity pass to it.
 */
package com.bradano.jiashi51.wxapi;

public class Constants 
{
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String API_KEY = "YOUR_WECHAT_API_KEY";
	public static final String API_KEY_LOGIN = "YOUR_WECHAT_API_KEY_LOGIN";
	public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
}
