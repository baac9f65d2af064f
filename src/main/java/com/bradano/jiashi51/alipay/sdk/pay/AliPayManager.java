/*
 * Screen without a layout that pays through Alipay. It builds the order string from intent extras,
 * runs PayTask.pay on a new thread, and hands the result back to the main thread through handler
 * to onResult. onResult toasts or routes and then always finishes. On success, a stored
 * add_balance flag marks a balance top-up, which is cleared and announced over EventBus. Otherwise
 * MainActivity opens with the show_orders extra and PayManager is told of success.
 */
package com.bradano.jiashi51.alipay.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.bradano.jiashi51.activity.MainActivity;
import com.bradano.jiashi51.manager.PayManager;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 支付宝支付: 在后台线程调用 PayTask, 结果的处理同 WXPayEntryActivity
 */
public class AliPayManager extends Activity {
	/**
	 * Created during construction on the main thread, so posted runnables run there and can touch
	 * views and start activities.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		// Each value is wrapped in double quotes; a missing extra appears as the text null.
		final String orderInfo = "out_trade_no=\"" + in.getStringExtra(AbAppConfig.order_id)
				+ "\"&subject=\"" + in.getStringExtra(AbAppConfig.goods)
				+ "\"&body=\"" + in.getStringExtra(AbAppConfig.attrs)
				+ "\"&total_fee=\"" + in.getStringExtra(AbAppConfig.total_fee)
				+ "\"&notify_url=\"" + in.getStringExtra(AbAppConfig.notify_url)
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		new Thread() {
			@Override
			public void run() {
				// pay blocks until the payment flow ends, which is why it runs off the main
				// thread.
				final String result = new PayTask(AliPayManager.this).pay(orderInfo);
				handler.post(new Runnable() {
					@Override
					public void run() {
						onResult(result);
					}
				});
			}
		}.start();
	}

	private void onResult(String result) {
		// Matched by substring of the raw result; any code other than the two tested counts as
		// failure.
		if (result.contains("resultStatus={9000}")) {// 支付成功
			String add_balance = AbSharedUtil.getString(this, AbAppConfig.add_balance);
			// 余额充值: 清掉标记并通知; 否则去订单页
			if (add_balance != null && add_balance.equals(AbAppConfig.add_balance)) {
				AbSharedUtil.remove(this, AbAppConfig.add_balance);
				EventBus.getDefault().post(AbAppConfig.add_balance);
			} else {
				AbToastUtil.showToast(this, "支付成功");
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra(AbAppConfig.show_orders, AbAppConfig.show_orders);
				startActivity(intent);
				PayManager.payResult(true, null);
			}
		} else if (result.contains("resultStatus={6001}")) {// 用户取消
			AbToastUtil.showToast(this, "取消支付");
		} else {
			AbToastUtil.showToast(this, "支付失败");
		}
		finish();
	}
}
