/*
 * Wraps two server calls about the user's collected goods: fetching the collection list and
 * collecting one goods item. Both read the stored session id, send an asynchronous request and
 * return this, so setCallBack can be chained afterwards and still takes effect when the response
 * arrives. Only responses with status 1 reach the DateListener, which receives the raw JSON.
 * Network failures are ignored.
 */
package com.bradano.jiashi51.util;

import android.content.Context;

import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectGoodsUtils {
		
		Context context;
		
		public CollectGoodsUtils(Context context) {
			this.context=context;
		}
		
		public CollectGoodsUtils hasCollected(){
			String session_id = AbSharedUtil.getString(context, AbAppConfig.session_id);
			// Without a session, nothing is requested and the listener is never called. collected
			// handles the same case with a login toast instead.
			if (!AbStrUtil.isEmpty(session_id)) {
				String url ="http://www.homeservice.example/api.php/User-collection.html?"+"&session_id="+session_id;
				HttpUtilsHelper helper=new HttpUtilsHelper(context);
				helper.loadData(url).setCallBack(new HttpUtilsHelper.DataListener() {

					@Override
					public void success(String data) {
						try {
							JSONObject object= new JSONObject(data);
							if (object.getInt("status")==1) {
								if (listener!=null) {
									listener.success(data);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void fail(HttpException e, String s) {
						
					}
				});
			}
			return this;
		}
		
		public CollectGoodsUtils collected(String id){
			String session_id = AbSharedUtil.getString(context, AbAppConfig.session_id);
			if (AbStrUtil.isEmpty(session_id)) {
				AbToastUtil.showToast(context, "请先登录！");
			}else {
				String url="http://www.homeservice.example/api.php/Cart-collect.html?"+"&session_id="+session_id+"&goods_id="+id;
				HttpUtilsHelper helper=new HttpUtilsHelper(context);
				helper.loadData(url).setCallBack(new HttpUtilsHelper.DataListener() {
					
					@Override
					public void success(String data) {
						try {
							JSONObject object = new JSONObject(data);
							if (object.getInt("status")==1) {
								if (listener!=null) {
									listener.success(data);
								}
							}else {
								// A non-1 status shows the server's info text. If info is absent,
								// getString throws a JSONException, which is caught below, so no
								// toast appears.
								String msg=object.getString("info");
								AbToastUtil.showToast(context, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void fail(HttpException e, String s) {
						
					}
				});
				
			}
			
			return this;
		}
		
		/**
		 * Both methods share this one listener, so calling both on the same instance sends both
		 * results to it.
		 */
		DateListener listener;

		public void setCallBack(DateListener listenser){
			listener=listenser;
		}
		
		public interface DateListener{
			public void success(String result);
		}
}
