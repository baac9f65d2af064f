/*
 * Hands a payment request to the WeChat app and closes at once. onCreate registers the fixed app
 * id and builds a PayReq from the app and merchant ids plus two values from the starting intent.
 * It then sends the request and finishes, so the screen never shows.
 */
package com.bradano.jiashi51.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bradano.jiashi51.util.AbAppConfig;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付: 把订单交给微信后关闭, 结果由 WXPayEntryActivity 接收
 */
public class WXPayManager extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
		api.registerApp(Constants.APP_ID);
		PayReq req = new PayReq();
		req.appId = Constants.APP_ID;
		req.partnerId = Constants.MCH_ID;
		// 订单号作预支付单号; extData 原样带回, 这里放服务器的支付通知地址
		req.prepayId = intent.getStringExtra(AbAppConfig.order_id);
		req.extData = intent.getStringExtra(AbAppConfig.notify_url);
		api.sendReq(req);
		finish();
	}
}
