// Plain stand-in for the WeChat SDK (pay), written from this project's callers. Billing: it answers cancelled
// (errCode -2) unless a test calls WXAPIFactory.setPayResult(true); then sendReq(PayReq) first GETs the
// notify_url in PayReq.extData (as WeChat's server notifies the shop) and answers paid (errCode 0).
// The answer reaches the app as WeChat's does: <package>.wxapi.WXPayEntryActivity is started with the SDK's extras.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class WXAPIFactory {
	private static final String TYPE = "_wxapi_command_type", CODE = "_wxapi_baseresp_errcode", STR = "_wxapi_baseresp_errstr";
	private static volatile boolean paid;

	/** 仅供测试: true 时之后的支付都算已付 */
	public static void setPayResult(boolean paid) {
		WXAPIFactory.paid = paid;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		final Context app = context.getApplicationContext();
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent.getIntExtra(TYPE, 0) != 5) return false;
				BaseResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(CODE, 0);
				resp.errStr = intent.getStringExtra(STR);
				handler.onResp(resp);
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof PayReq)) return false;
				final String notifyUrl = ((PayReq) req).extData;
				final boolean ok = paid;
				new Thread() {
					@Override
					public void run() {
						if (ok) notifyShop(notifyUrl);
						final Intent intent = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXPayEntryActivity")
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(TYPE, 5).putExtra(CODE, ok ? 0 : -2);
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								app.startActivity(intent);
							}
						});
					}
				}.start();
				return true;
			}
		};
	}

	private static void notifyShop(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			Log.i("WXAPI", "notify " + url + " -> " + c.getResponseCode());
			c.disconnect();
		} catch (IOException e) {
			Log.w("WXAPI", "notify " + url, e);
		}
	}
}
