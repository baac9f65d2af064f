/*
 * Lets the user choose WeChat, Alipay or balance payment. The choice is stored under the pay_way
 * preference key, then that key string is posted on EventBus and the screen closes. Listeners such
 * as PayActivity2.onEvent(String) match the key and read the stored value back. The back and
 * hotline buttons return early, so they post nothing.
 */
package com.bradano.jiashi51.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

/**
 * 支付方式
 */
@ContentView(R.layout.activity_pay_way_zhq)
public class PayWayActivity_zhq extends BaseActivtiy {
	@ViewInject(R.id.common_title)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.common_iv_logo_image)
	private ImageView back;
	@ViewInject(R.id.common_stv_title)
	private TextView title;
	@ViewInject(R.id.common_righttv)
	private TextView phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		ViewUtils.inject(this);
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.home_top_left_back_2_ico);
		back.setImageBitmap(bm);
		// Colours are ARGB ints: an opaque blue bar with opaque white title text.
		titleLayout.setBackgroundColor(0xFF5D9CEC);
		title.setText("支付方式");
		title.setTextColor(0xFFFFFFFF);
		phone.setText("");
		phone.setBackgroundResource(R.drawable.home_top_right_phone_2_ico);

	}

	@OnClick({ R.id.common_iv_logo, R.id.common_righttv, R.id.pay_way_weichat,
			R.id.pay_way_alipay,R.id.pay_value })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_iv_logo:
			finish();
			return;
		case R.id.common_righttv:
			callServiceHotline();
			return;
		case R.id.pay_way_weichat:// 微信支付
			AbSharedUtil.putString(this, AbAppConfig.pay_way, "wxpay");
			break;
		case R.id.pay_way_alipay:// 支付宝支付
			AbSharedUtil.putString(this, AbAppConfig.pay_way, "alipy");
			break;
		// When BaseApplication.login returns true, a toast is shown and the method returns, so
		// nothing is stored or posted and the screen stays open.
		case R.id.pay_value:{
			if (BaseApplication.login(this)){
				AbToastUtil.showToast(this,"仅限会员");
				return;
			}
			AbSharedUtil.putString(this, AbAppConfig.pay_way, "value");
			}
			break;
		}
		// The value is written before this post, so a receiver that reads the preference on the
		// event sees the new choice.
		EventBus.getDefault().post(AbAppConfig.pay_way);
		finish();
	}
}
