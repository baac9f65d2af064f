/*
 * Signs in with phone and password, saves the returned session id and announces success by posting
 * user_login_ok over EventBus. The activity subscribes to the same String event from init until
 * onDestroy, so a login completed on the fast login or register screens also closes it. A
 * successful login here reaches its own onEvent as well, which finishes it alongside the direct
 * finish call.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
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
 * 普通登录 (手机号 + 密码)
 */
@ContentView(R.layout.activity_normal_login_zhq)
public class NormalLoginActivity_zhq extends BaseActivtiy {

	@ViewInject(R.id.common_stv_title)
	private TextView title;
	@ViewInject(R.id.common_righttv)
	private TextView register;
	@ViewInject(R.id.normal_login_phone_edt)
	private EditText phoneEdt;
	@ViewInject(R.id.normal_login_psd_edt)
	private EditText psdEdt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		ViewUtils.inject(this);
		title.setText("普通登录");
		register.setText("快速注册");
		helper = new HttpUtilsHelper(this);
		// 快速登录/注册成功后也关闭本页
		EventBus.getDefault().register(this);
	}

	@OnClick({R.id.common_iv_logo, R.id.common_righttv, R.id.normal_login_btn, R.id.normal_login_fast})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_iv_logo:
			finish();
			break;
		case R.id.common_righttv:
			startActivity(new Intent(this, FastRegisterActivity_zhq.class));
			break;
		case R.id.normal_login_fast:
			startActivity(new Intent(this, FastLoginActivity_zhq.class));
			break;
		case R.id.normal_login_btn:
			// && stops at the first false, so the password is checked only after the phone field
			// passes vfP, and login runs only when both pass.
			if (vfP(phoneEdt, "手机") && vfP(psdEdt, "密码")) {
				login();
			}
			break;
		default:
			break;
		}
	}

	/** 登录 */
	private void login() {
		// Both fields are trimmed. Only the password passes through Uri.encode, so characters such
		// as & or + in it stay inside the password parameter.
		String url = "https://www.homeservice.example/api.php/User-login.html?mobile=" + phoneEdt.getText().toString().trim()
				+ "&password=" + Uri.encode(psdEdt.getText().toString().trim());
		helper.loadData(url, "登录中...").setCallBack(new HttpUtilsHelper.DataListener() {

			@Override
			public void success(String data) {
				try {
					JSONObject json = new JSONObject(data);
					// getString and getJSONObject throw when status or info.session_id is missing,
					// and the catch below only logs, so the user sees no message in that case.
					if (json.getString("status").equals("1")) {
						AbToastUtil.showToast(NormalLoginActivity_zhq.this, AbAppConfig.user_login_ok);
						// The session id is stored before the post because EventBus delivers
						// onEvent calls synchronously on the posting thread, so subscribers that
						// read it find the new value.
						AbSharedUtil.putString(NormalLoginActivity_zhq.this, AbAppConfig.session_id, json.getJSONObject("info").getString(AbAppConfig.session_id));
						EventBus.getDefault().post(AbAppConfig.user_login_ok);
						finish();
					} else {
						AbToastUtil.showToast(NormalLoginActivity_zhq.this, json.getString("info"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void fail(HttpException e, String result) {

			}
		});
	}

	/**
	 * EventBus 2 finds subscriber methods by the name onEvent. Every posted String arrives here,
	 * and only user_login_ok acts.
	 */
	public void onEvent(String event) {
		if (AbAppConfig.user_login_ok.equals(event)) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
