// stand-in for xUtils 2, written from this project's callers
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Runs one request on its own thread and reports to the callback on the main thread, unless cancelled. */
public class HttpHandler<T> {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;

	@SuppressWarnings("unchecked")
	public HttpHandler(final HttpMethod method, final String url, final RequestParams params, final RequestCallBack<T> callBack) {
		new Thread(() -> {
			try {
				String u = escape(url);
				if (params != null && !params.query.isEmpty()) u += (u.contains("?") ? "&" : "?") + RequestParams.encode(params.query);
				HttpURLConnection conn = (HttpURLConnection) new URL(u).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				conn.setUseCaches(false);
				if (method == HttpMethod.POST) {
					byte[] body = (params == null ? "" : RequestParams.encode(params.body)).getBytes(StandardCharsets.UTF_8);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(body);
					}
				}
				int code = conn.getResponseCode();
				if (code >= 300) {
					String msg = code + " " + conn.getResponseMessage();
					deliver(() -> callBack.onFailure(new HttpException(msg, null), msg));
					return;
				}
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				try (InputStream in = conn.getInputStream()) {
					byte[] b = new byte[8192];
					for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
				}
				ResponseInfo<T> info = new ResponseInfo<>((T) new String(buf.toByteArray(), StandardCharsets.UTF_8));
				deliver(() -> callBack.onSuccess(info));
			} catch (Exception e) {
				deliver(() -> callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage()));
			}
		}).start();
	}

	// percent-encodes (UTF-8) what may not stand in a URL, e.g. raw Chinese and spaces; keeps its structure
	private static String escape(String url) {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xff;
			if (c > ' ' && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0) sb.append((char) c);
			else sb.append(String.format("%%%02X", c));
		}
		return sb.toString();
	}

	private void deliver(final Runnable r) {
		MAIN.post(() -> {
			if (!cancelled) r.run();
		});
	}

	/**
	 * Either cancel only drops callbacks that have not run yet; the connection itself goes on to
	 * the end. xUtils instead aborts the request and calls onCancelled.
	 */
	public void cancel() {
		cancelled = true;
	}

	public void cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
	}
}
