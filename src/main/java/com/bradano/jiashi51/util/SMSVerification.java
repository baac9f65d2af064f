/*
 * Requests an SMS verification code for the phone number in an EditText as soon as the object is
 * constructed, and turns a TextView into a 120-second countdown button. A send is refused when the
 * number fails AbStrUtil.isMobileNo or a countdown is already running. The request and the timer
 * start together, and a network failure or the end of the timer calls setSmsText to restore the
 * button. A status of "1" shows a toast and calls the listener set through setListenser, which is
 * read when the response arrives.
 */
package com.bradano.jiashi51.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bradano.jiashi51.helper.ContactUtil;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSVerification {
	EditText phoneEdt;
	TextView verifyTextView;
	/**
	 * Blocks a second send while a countdown runs. Only setSmsText sets it back to false.
	 */
	boolean onValidation=false;
	/** 倒计时秒数（两分钟） */
	int second=120;
	Context context;
	CountDownTimer timer;
	String url,verfication;
	
	public SMSVerification(Context context, EditText editText, TextView view) {
		this.context=context;
		this.verifyTextView=view;
		this.phoneEdt=editText;
		getSMS();
	}

	private void getSMS() {
		String phoneNew = phoneEdt.getText().toString().trim();
		if (!AbStrUtil.isMobileNo(phoneNew)) {
			AbToastUtil.showToast(context, "请输入正确手机号码！");
			return;
		}else if (onValidation) {
			return;
		}
		onValidation=true;
		verifyTextView.setClickable(false);
		url=ContactUtil.getSMS_url(phoneNew);
		HttpUtilsHelper helper=new HttpUtilsHelper(context);
		helper.loadData(url).setCallBack(new HttpUtilsHelper.DataListener() {
			
			@Override
			public void success(String data) {
				try {
					JSONObject object = new JSONObject(data);
					// Status is compared as a string. getString also converts a JSON number 1 to
					// "1", so either form matches. Any other status leaves the countdown running
					// with no message.
					if (object.getString("status").equals("1")) {
						Toast.makeText(context, "验证码已发送，请注意查收！", Toast.LENGTH_LONG).show();
						if (listenser!=null) {
							listenser.success(data);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void fail(HttpException e, String s) {
				AbToastUtil.showToast(context, "网络连接失败！");
				timer.cancel();
				setSmsText();
			}
		});
		
		timer = new CountDownTimer(second*1000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				// The shown count comes from this field rather than millisUntilFinished, so the
				// first tick displays 119.
				second--;
				verifyTextView.setText(second+"秒后重新获取");
				verifyTextView.setBackgroundColor(0xff4c5873);
			}
			
			@Override
			public void onFinish() {
			
				setSmsText();
			}
		}.start();
	}

	
	/**
	 * Restores the button to clickable, resets the count and the guard flag, and shows the retry
	 * text.
	 */
	public void setSmsText(){
		second=120;
		onValidation=false;
		verifyTextView.setText("重新获取");
		verifyTextView.setBackgroundColor(0xffff4500);
		verifyTextView.setClickable(true);
	}
	
	SMSListenser listenser;

	public SMSListenser getListenser() {
		return listenser;
	}

	public void setListenser(SMSListenser listenser) {
		this.listenser = listenser;
	}
	
	public interface SMSListenser{
		public void success(String data);
	}
}
