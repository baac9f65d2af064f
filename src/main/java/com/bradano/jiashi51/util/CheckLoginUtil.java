/*
 * Checks whether the stored login session is still valid. On the first call the Isfirst flag is
 * cleared and no request is sent. On later calls a Volley request sends the stored session id to
 * the server. Any status other than 1 shows an expiry toast and logs the user out through
 * SettingActivity_zhq, while a network error is ignored and leaves the session in place.
 */
package com.bradano.jiashi51.util;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bradano.jiashi51.activity.SettingActivity_zhq;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.helper.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckLoginUtil {
	public static void check_login(final Context context){
			// A device with no stored flag gets the default true, so it counts as a first run.
			if (AbSharedUtil.getBoolean(context, AbAppConfig.Isfirst, true)) {
				AbSharedUtil.putBoolean(context, AbAppConfig.Isfirst, false);
				
			}else {
				StringRequest stringRequest=new StringRequest(
						"http://www.homeservice.example/api.php/Common-checkLogin.html?session_id="+AbSharedUtil.getString(context, AbAppConfig.session_id),
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								try {
									JSONObject jsonObject = new JSONObject(response);
									if (jsonObject.getInt("status")!=1) {
										AbToastUtil.showToast(context, "登录已过期，请重新登陆!");
										SettingActivity_zhq.logOut(context);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								
							}
						});
				
				BaseApplication.getInstance().addToRequestQueue(stringRequest, context);
			}
			
		}
		
}
