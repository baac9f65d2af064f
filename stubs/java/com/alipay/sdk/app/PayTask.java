// Plain stand-in for the Alipay SDK's PayTask, written from this project's callers. Billing: pay() answers
// resultStatus={6001} (cancelled) unless a test calls PayTask.setPayResult(true); then it first GETs the order's
// notify_url (as Alipay's server notifies the shop) and answers resultStatus={9000}. Call pay() off the main thread.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
	private static volatile boolean paid;

	/** 仅供测试: true 时之后的支付都算已付 */
	public static void setPayResult(boolean paid) {
		PayTask.paid = paid;
	}

	public PayTask(Activity activity) {
	}

	/** orderInfo: key="value" 用 & 连接, 含 notify_url; 返回 resultStatus={..};memo={..};result={..} */
	public String pay(String orderInfo) {
		if (!paid) return "resultStatus={6001};memo={用户取消};result={}";
		Matcher m = Pattern.compile("notify_url=\"([^\"]*)\"").matcher(orderInfo);
		String url = m.find() ? m.group(1) : "";
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			Log.i("PayTask", "notify " + url + " -> " + c.getResponseCode());
			c.disconnect();
		} catch (IOException e) {
			Log.w("PayTask", "notify " + url, e);
		}
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}
}
