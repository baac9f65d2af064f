// stand-in for xUtils 2, written from this project's callers
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Only name and value text pairs are kept here. Unlike xUtils, there are no header or file
 * parameters and no charset to choose.
 */
public class RequestParams {
	final List<String[]> query = new ArrayList<>(), body = new ArrayList<>();

	public void addBodyParameter(String name, String value) {
		body.add(new String[] { name, value });
	}

	public void addQueryStringParameter(String name, String value) {
		query.add(new String[] { name, value });
	}

	// name=value&... in UTF-8; a null value goes out as a bare name
	static String encode(List<String[]> pairs) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : pairs) {
			if (sb.length() > 0) sb.append('&');
			sb.append(URLEncoder.encode(p[0], "UTF-8"));
			if (p[1] != null) sb.append('=').append(URLEncoder.encode(p[1], "UTF-8"));
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		try {
			return "query: " + encode(query) + " body: " + encode(body);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
