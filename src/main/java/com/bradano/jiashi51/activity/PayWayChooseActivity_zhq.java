/*
 * Offers a choice between paying now and deciding later. "Later" stores "pay_cash" under the
 * pay_way key. "Now" opens PayWayActivity_zhq and stores nothing. Both paths then post the pay_way
 * key on EventBus and finish, so on "now" any receiver reads the pay_way value already stored.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

/**
 * 选择付款：立即支付或稍后再说
 */
@ContentView(R.layout.activity_pay_way_choose_zhq)
public class PayWayChooseActivity_zhq extends BaseActivtiy {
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
		// Uses the same opaque blue header, white title and back icon as PayWayActivity_zhq.
		titleLayout.setBackgroundColor(0xFF5D9CEC);
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.home_top_left_back_2_ico);
		back.setImageBitmap(bm);
		title.setText("选择付款");
		title.setTextColor(0xFFFFFFFF);
		phone.setText("");
		phone.setBackgroundResource(R.drawable.home_top_right_phone_2_ico);
	}

	@OnClick({ R.id.common_iv_logo, R.id.common_righttv, R.id.pay_way_right_now,
			R.id.pay_way_afer_service })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_iv_logo:
			finish();
			return;
		case R.id.common_righttv:
			callServiceHotline();
			return;
		case R.id.pay_way_right_now:// 立即支付
			// PayWayActivity_zhq makes the real choice and posts its own event once a method is
			// picked.
			startActivity(new Intent(this, PayWayActivity_zhq.class));
			break;
		case R.id.pay_way_afer_service:// 稍后再说
			// "pay_cash" is the value PayActivity2.pay() recognises as cash, where it only shows a
			// toast.
			AbSharedUtil.putString(this, AbAppConfig.pay_way, "pay_cash");
			break;

		}

		// Only the two payment cases reach this point; back and hotline return above without
		// posting.
		EventBus.getDefault().post(AbAppConfig.pay_way);
		finish();
	}
}
