// stand-in for xUtils 2, written from this project's callers
package com.lidroid.xutils;

import android.util.Log;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpUtils {
	// nothing is cached here, so the expiry settings have nothing to do
	public void configCurrentHttpCacheExpiry(long expiry) {
	}

	public void configDefaultHttpCacheExpiry(long expiry) {
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		return new HttpHandler<>(method, url, params, callBack);
	}

	public void log(String tag, String url, RequestParams params) {
		Log.d(tag, url + " " + params);
	}
}
