/*
 * Logs a user in with a phone number and an SMS code. Tapping "get verification" creates an
 * `SMSVerification` bound to the phone field and button. Its callback saves `info.session_id` from
 * the SMS response, and `fastRegister` later puts that value into the login URL. The code must
 * therefore be requested before logging in; otherwise `session_id` is still null when the URL is
 * built. On status "1" the returned session id is stored, `user_login_ok` is posted on EventBus,
 * and the screen closes.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
 * `onCreate` never calls `setContentView`; the layout comes from this annotation, applied when
 * `init` calls `ViewUtils.inject`.
 */
@ContentView(R.layout.activity_fast_login_zhq)
public class FastLoginActivity_zhq extends BaseActivtiy {

	@ViewInject(R.id.common_stv_title)
	private TextView title;
	@ViewInject(R.id.common_righttv)
	private TextView phone;
	@ViewInject(R.id.fast_login_phone_edt)
	private EditText phoneEdt;
	@ViewInject(R.id.fast_login_verification_edt)
	private EditText verifiEdt;
	@ViewInject(R.id.fast_login_get_verification)
	private TextView verifyTextView;
    
	/**
	 * `session_id` is set only by the SMS callback and is read by `fastRegister`.
	 */
	private String  phoneNum,verfication,session_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	public void init(){
		ViewUtils.inject(this);
		title.setText("快速登录");
		phone.setText("普通登录");
		// `helper` is created once here and reused by each login attempt.
		helper = new HttpUtilsHelper(this);
	}
	
	@OnClick({R.id.common_iv_logo,R.id.common_righttv,R.id.fast_login_register,R.id.fast_login_get_verification})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.common_iv_logo:
			finish();
			break;
		case R.id.fast_login_get_verification:
			new SMSVerification(this, phoneEdt, verifyTextView).setListenser(new SMSVerification.SMSListenser() {
		
				@Override
				public void success(String result) {
					 // The response must look like `{"info":{"session_id":...}}`. If either key is
					 // missing, the chained call throws inside this callback.
					 session_id = new JsonParser().parse(result).getAsJsonObject()
                                .get("info").getAsJsonObject().get("session_id").getAsString();
				}
			});
			break;
		case R.id.fast_login_register:
			fastRegister();
			break;
		case R.id.common_righttv:
			startActivity(new Intent(this,NormalLoginActivity_zhq.class));
			break;

		default:
			break;
		}
	}
	/**快速登录*/
	private void fastRegister(){
		phoneNum  =  phoneEdt.getText().toString().trim();
		verfication =verifiEdt.getText().toString().trim();
		if (!AbStrUtil.isMobileNo(phoneNum)) {
			AbToastUtil.showToast(this, "请输入正确的手机号码！");
			return;
		}
		if (AbStrUtil.isEmpty(verfication)) {
			AbToastUtil.showToast(this, "请输入短信验证码！");
			return;
		}
		// The phone number, code and session id are joined into the query string as-is, without
		// URL encoding.
		String url = "https://www.homecare.example/api.php/User-do_reg.html?mobile="+phoneNum+"&code="+verfication+"&session_id="+session_id;
		helper.loadData(url, "获取中...").setCallBack(new HttpUtilsHelper.DataListener() {
			
			@Override
			public void success(String data) {
				try {
					// `status` is compared as the string "1". `info` is parsed again as JSON only
					// on success; otherwise its raw text is shown as the toast message.
					String status = new JSONObject(data).getString("status");
					String info = new JSONObject(data).getString("info");
					if(status.equals("1")){
						AbToastUtil.showToast(FastLoginActivity_zhq.this, AbAppConfig.user_login_ok);
						AbSharedUtil.putString(FastLoginActivity_zhq.this, AbAppConfig.session_id, new JSONObject(info).getString(AbAppConfig.session_id));
						EventBus.getDefault().post(AbAppConfig.user_login_ok);
						FastLoginActivity_zhq.this.finish();
					}else{
						AbToastUtil.showToast(FastLoginActivity_zhq.this, info);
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
