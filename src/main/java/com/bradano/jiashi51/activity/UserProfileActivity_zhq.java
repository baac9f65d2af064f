/*
 * Shows the stored session's profile (user name, real name, mobile, email) and links to the phone
 * and password change screens. It listens for String events on EventBus between onCreate and
 * onDestroy: change_phone refreshes the phone field and user_exit closes the screen. Loading
 * checks the response through isOk before handing it to Gson, and the fields are set only when the
 * parsed info is present.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.bean.User;
import com.bradano.jiashi51.helper.ContactUtil;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料：用户名、姓名、手机、邮箱，可进入修改手机号/修改密码
 */
@ContentView(R.layout.activity_user_profile_zhq)
public class UserProfileActivity_zhq extends BaseActivtiy {

	@ViewInject(R.id.common_stv_title)
	private TextView title;
	@ViewInject(R.id.user_profile_name)
	private TextView name;
	@ViewInject(R.id.user_profile_true_name)
	private TextView trueName;
	@ViewInject(R.id.user_profile_phone)
	private TextView phone;
	@ViewInject(R.id.user_profile_email)
	private TextView email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		title.setText("个人资料");
		// Registered before the first load so that a change_phone or user_exit posted while this
		// screen is open is received; onDestroy unregisters.
		EventBus.getDefault().register(this);
		helper = new HttpUtilsHelper(this);
		loadData();
	}

	private void loadData() {
		String url = ContactUtil.getUserInfo_Url(AbSharedUtil.getString(this, AbAppConfig.session_id));
		helper.loadData(url, null).setCallBack(new HttpUtilsHelper.DataListener() {
			@Override
			public void success(String json) {
				// 失败时 info 是字符串，先判断 status 再交给 Gson
				if (!isOk(json)) {
					return;
				}
				User user = GsonHelper.getInstance().parser(json, User.class);
				// If Gson yields nothing or info is null, the fields keep whatever the layout
				// shows.
				if (user != null && user.getInfo() != null) {
					User.InfoEntity info = user.getInfo();
					name.setText(info.getUser_name());
					trueName.setText(info.getTrue_name());
					phone.setText(info.getMobile_phone());
					email.setText(info.getEmail());
				}
			}

			@Override
			public void fail(HttpException e, String s) {

			}
		});
	}

	/**
	 * Returns true only for status 1; optInt also accepts the string "1" and gives 0 when status
	 * is missing. Otherwise it toasts info (an empty string if absent) and returns false.
	 * Unparsable JSON is logged and returns false without a toast.
	 */
	private boolean isOk(String json) {
		try {
			JSONObject object = new JSONObject(json);
			if (object.optInt("status") == 1) {
				return true;
			}
			AbToastUtil.showToast(this, object.optString("info"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	@OnClick({R.id.common_iv_logo, R.id.user_profile_phone_layout, R.id.user_profile_psd_layout})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_iv_logo:
			finish();
			break;
		case R.id.user_profile_phone_layout:
			startActivity(new Intent(this, ChangePhoneActivity.class));
			break;
		case R.id.user_profile_psd_layout:
			startActivity(new Intent(this, ChangePsdActivity.class));
			break;
		}
	}

	public void onEvent(String event) {
		if (AbAppConfig.change_phone.equals(event)) {
			// The new number comes from the UserPhone preference, not from the event itself.
			phone.setText(AbSharedUtil.getString(this, AbAppConfig.UserPhone));
		} else if (AbAppConfig.user_exit.equals(event)) {
			// 修改密码后已退出登录
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
