// stand-in for xUtils 2, written from this project's callers
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod { GET, POST }
}
