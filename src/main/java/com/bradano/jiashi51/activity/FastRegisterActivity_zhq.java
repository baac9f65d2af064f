/*
 * Registers a new user with a phone number and an SMS code. The flow matches the fast login
 * screen: an `SMSVerification` callback captures `info.session_id`, and `fastRegister` sends it
 * with the phone and code to the same registration endpoint. The extra step is that the protocol
 * checkbox must be ticked first. On success the new session id is saved, `user_login_ok` is posted
 * on EventBus, and the activity closes.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbStrUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.util.SMSVerification;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout is applied by `ViewUtils.inject` in `init`, because `onCreate` sets no content view
 * itself.
 */
@ContentView(R.layout.activity_fast_register_zhq)
public class FastRegisterActivity_zhq extends BaseActivtiy {

	@ViewInject(R.id.common_stv_title)
	private TextView title;

	@ViewInject(R.id.common_righttv)
	private TextView phone;

	@ViewInject(R.id.fast_register_phone_edt)
	private EditText phoneEdt;

	@ViewInject(R.id.fast_register_verification_edt)
	private EditText verifiEdt;
	@ViewInject(R.id.fast_register_get_verification)
	private TextView verifyTextView;
	@ViewInject(R.id.fast_register_agree_jiashi51_protocol)
	private CheckBox agreeProtocol;

	private String mobile;
	private String code;
	/**
	 * Filled in only after the SMS code request succeeds, and null until then.
	 */
	private String session_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		ViewUtils.inject(this);
		title.setText("快速注册");
		phone.setText("普通登录");
	}

	@OnClick({ R.id.common_iv_logo, R.id.common_righttv,
			R.id.fast_register_register, R.id.fast_register_get_verification,
			R.id.jiashi51_protocol })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_iv_logo:
			finish();
			break;
		case R.id.common_righttv:
			startActivity(new Intent(this, NormalLoginActivity_zhq.class));
			break;
		// Opens the shared web view screen; the `type` extra "用户协议" selects which page to show.
		case R.id.jiashi51_protocol:
			Intent intent = new Intent(this,GoodsWebViewActivity_hx.class);
			intent.putExtra(AbAppConfig.type, "用户协议");
			startActivity(intent);
			break;
		case R.id.fast_register_register:
			// Registration is blocked with a toast unless the protocol box is ticked, and
			// `fastRegister` is never reached.
			if (!agreeProtocol.isChecked()) {
				AbToastUtil.showToast(this, "注册需同意乐邦服务协议！");
				break;
			}
			/** 快速注册 */
			fastRegister();
			break;
		case R.id.fast_register_get_verification:
			new SMSVerification(this, phoneEdt,verifyTextView).setListenser(new SMSVerification.SMSListenser() {

				@Override
				public void success(String result) {
					 // Expects `{"info":{"session_id":...}}` in the SMS response; a missing key
					 // throws inside this callback.
					 session_id = new JsonParser().parse(result)
								.getAsJsonObject().get("info").getAsJsonObject()
								.get("session_id").getAsString();
				}
			});
			break;
		default:
			break;
		}
	}

	private void fastRegister() {
		mobile = phoneEdt.getText().toString().trim();
		code = verifiEdt.getText().toString().trim();
		String url = "";
		// An empty number is checked first, so it gets its own message before the format check
		// runs.
		if (mobile.length() == 0) {
			AbToastUtil.showToast(this, "请输入手机号码！");
			return;
		}
		if (!AbStrUtil.isMobileNo(mobile)) {
			AbToastUtil.showToast(this, "请输入正确的手机号码！");
			return;
		}if (AbStrUtil.isEmpty(code)) {
			AbToastUtil.showToast(this, "请输入短信验证码！");
			return;
		}
		// Same endpoint and parameters as fast login, with the values concatenated without
		// encoding.
		url = "https://www.homecare.example/api.php/User-do_reg.html?" + "mobile=" + mobile
				+ "&code=" + code+"&session_id="+session_id;
		
		new HttpUtilsHelper(this).loadData(url, "注册中...").setCallBack(new HttpUtilsHelper.DataListener() {

			@Override
			public void success(String data) {
				try {
					// `getInt` also accepts a numeric string, so a status of 1 or "1" both count
					// as success.
					int status = new JSONObject(data).getInt("status");
					String info = new JSONObject(data).getString("info");
					if (status == 1) {
						AbToastUtil.showToast(FastRegisterActivity_zhq.this,"用户注册成功！");
						// The new account's session id is taken from the nested `info` object and
						// stored, which is the same state a login leaves behind.
						AbSharedUtil.putString(FastRegisterActivity_zhq.this, AbAppConfig.session_id, new JSONObject(info).getString(AbAppConfig.session_id));
						EventBus.getDefault().post(AbAppConfig.user_login_ok);
						FastRegisterActivity_zhq.this.finish();
					} else {
						AbToastUtil.showToast(FastRegisterActivity_zhq.this,info);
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
}
