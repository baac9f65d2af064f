/*
 * Receives WeChat payment results. The SDK's handleIntent decodes the launching intent, or a later
 * one, and calls onReq or onResp. Only pay responses are acted on, and after handling one the
 * activity finishes. On success, a stored add_balance marker decides the outcome. If present, it
 * is removed and announced on the EventBus as a balance top-up. Otherwise the activity shows a
 * toast, opens MainActivity on the orders view, and reports success to PayManager.
 */
package com.bradano.jiashi51.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.bradano.jiashi51.activity.MainActivity;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.manager.PayManager;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信客户端支付回调activity
 *
 */
public class WXPayEntryActivity extends BaseActivtiy implements IWXAPIEventHandler{
	
	private static final String TAG = "123";
    
    private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
		// The API object is kept so onNewIntent can reuse it for later results.
		api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Updating the stored intent keeps getIntent() pointing at the newest result.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		
	}

	// 第三方应用发送到微信的请求处理后的响应结果，回调该方法
	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		
        // 5: pay response
        if (resp.getType() == 5) {
			switch (resp.errCode) {
			case 0://支付成功
				
				String add_balance = AbSharedUtil.getString(this, AbAppConfig.add_balance);
				// The top-up marker counts only when its stored value equals the key string
				// itself. Any other value, or no value, is treated as an order payment.
				if(add_balance!=null&&add_balance.equals(AbAppConfig.add_balance)){
					// The marker is removed before the event is posted, so a later payment is not
					// mistaken for a top-up.
					AbSharedUtil.remove(this, AbAppConfig.add_balance);
					EventBus.getDefault().post(AbAppConfig.add_balance);
				}else{
					// Duration 0 is Toast.LENGTH_SHORT.
					Toast.makeText(this, "支付成功", 0).show();
					Intent intent =new Intent(this,MainActivity.class);
					intent.putExtra(AbAppConfig.show_orders, AbAppConfig.show_orders);
					startActivity(intent);
					PayManager.payResult(true, null);
				}
				
				
				break;
			case -1:
				// Shows the SDK's error text and code.
				AbToastUtil.showToast(this,"返回结果 "+resp.errStr+";code="+String.valueOf(resp.errCode));
				break;
			case -2:
				AbToastUtil.showToast(this, "取消支付 ");
				break;
			default:
				break;
			}
			// Reached only for pay responses. Other response types leave the activity open.
			finish();
        }
	}
}
