/*
 * Asks the server whether a service date and time slot can still be booked. check sends the
 * request asynchronously and returns this, so setListener can be chained afterwards and is still
 * read when the response arrives. A status of 1 calls the listener's success, any other status
 * shows a fully-booked toast, and a network failure shows a connection toast.
 */
package com.bradano.jiashi51.util;

import android.content.Context;

import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckServiceTimeUtils {
	Context context;
	
	public CheckServiceTimeUtils(Context context) {
			this.context=context;
	}
	
	public CheckServiceTimeUtils check(String date,String time){
			String url="http://www.homeservice.example/api.php/User-checkservice.html"+"?service_date="+date+"&service_time="+time;
		HttpUtilsHelper helper=new HttpUtilsHelper(context);
		helper.loadData(url).setCallBack(new HttpUtilsHelper.DataListener() {
			
			@Override
			public void success(String data) {
				try {
					JSONObject o = new JSONObject(data);
					if (o.getInt("status")==1) {
						// With no listener set, a free slot produces no visible result.
						if (listener!=null) {
							listener.success();
						}
					}else {
						AbToastUtil.showToast(context, "很抱歉，该时间段已被其他客户预约完！请重新选择");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void fail(HttpException e, String s) {
				AbToastUtil.showToast(context, "网络连接失败！");
			}
		});
		return this;
		
	}
	
	CheckTimeListener listener;

	public CheckTimeListener getListener() {
		return listener;
	}

	public void setListener(CheckTimeListener listener) {
		this.listener = listener;
	}
	
	public interface CheckTimeListener{
		public void success();
	}
}
