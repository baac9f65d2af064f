// Plain stand-in for Umeng social SDK's WXCallbackActivity (WeChat share/sign-in callback), written from this project's callers.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无回调要处理
		finish();
	}
}
