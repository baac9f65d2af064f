/*
 * Volley string request whose parsing step always decodes the body bytes as UTF-8, whatever
 * charset the response headers declare, and wraps the text with cache data taken from those
 * headers.
 */
package com.bradano.jiashi51.helper;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Volley字符串请求，响应一律按UTF-8解码（后台返回中文）
 */
public class StringRequest extends com.android.volley.toolbox.StringRequest {

	public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
	}

	public StringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Java requires every platform to support UTF-8, so the fallback to the default
			// charset below is not expected to run.
			parsed = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		// The cache entry built from the headers keeps Volley's response caching working for this
		// request.
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
