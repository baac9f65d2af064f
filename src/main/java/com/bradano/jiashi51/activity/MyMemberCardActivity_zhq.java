/*
 * Static member-card screen that only sets the title bar: the back logo closes the activity and
 * the right-hand view calls the service hotline.
 */
package com.bradano.jiashi51.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_my_member_card_zhq)
public class MyMemberCardActivity_zhq extends BaseActivtiy {

	@ViewInject(R.id.common_stv_title)
	private TextView title;
	@ViewInject(R.id.common_righttv)
	private TextView phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * 初始化部件
	 */
	public void init() {
		// Must run before title and phone are used, since xUtils assigns those fields here.
		ViewUtils.inject(this);
		title.setText("我的会员卡");
		// The text is cleared so the phone drawable set as its background shows on its own.
		phone.setText("");
		phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);
	}

	@OnClick({ R.id.common_iv_logo, R.id.common_righttv })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_iv_logo: // 返回
				finish();
				break;
			case R.id.common_righttv: // 打电话
				callServiceHotline();
				break;
		}
	}
}
