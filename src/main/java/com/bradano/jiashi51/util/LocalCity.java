/*
 * Picks the user's city and registers it with the server. loadData fetches the city list, matches
 * it against the given city name, and hands the match to setCity. setCity sends that choice with
 * the list's session id. On status 1 it posts the city on EventBus and stores the session id and
 * city name locally. Network failures and unparsable responses are dropped without notice.
 */
package com.bradano.jiashi51.util;

import android.content.Context;

import com.bradano.jiashi51.bean.CityModel;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalCity {
	
	public static void setCity(final Context context, final CityModel.InfoEntity.CityListEntity city, final String session_id){
		String url="http://www.homeservice.example/api.php/Index-setCity.html"+"?city_id="+city.getRegion_id()+"&session_id="+session_id;
		HttpUtilsHelper helper=new HttpUtilsHelper(context);
		helper.loadData(url).setCallBack(new HttpUtilsHelper.DataListener() {
			
			@Override
			public void success(String json) {
				try {
					JSONObject o = new JSONObject(json);
					if (o.getInt("status")==1) {
						EventBus.getDefault().post(city);
						// Stored only after the server confirms, so a failed setCity keeps the
						// previously stored city.
						AbSharedUtil.putString(context, AbAppConfig.city_session_id, session_id);
						AbSharedUtil.putString(context, AbAppConfig.city_name, city.getRegion_name());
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
	
	
	public static void loadData(final Context context, final String cityName){
		String url="http://www.homeservice.example/api.php/Index-getCity.html";
		HttpUtilsHelper helper=new HttpUtilsHelper(context);
		helper.loadData(url).setCallBack(new HttpUtilsHelper.DataListener() {
			
			@Override
			public void success(String json) {
				CityModel cityModel = GsonHelper.getInstance().parser(json, CityModel.class);
				// An empty or absent city list stops here, with no request and no event.
				if (cityModel==null||cityModel.getInfo()==null||cityModel.getInfo().getCity_list().size()==0) {
					return;
				}
				CityModel.InfoEntity.CityListEntity city=null;
				for (CityModel.InfoEntity.CityListEntity entity : cityModel.getInfo().getCity_list()) {
					// A match means the given name contains the region name. When several entries
					// match, the last one in list order wins.
					if (cityName.contains(entity.getRegion_name())) {
						city=entity;
					}
				}
				// With no match, a fixed fallback region is built, and it is still registered
				// through setCity like a real match.
				if (city==null) {
					// 未匹配到城市时默认使用广州
					city=new CityModel.InfoEntity.CityListEntity();
					city.setRegion_name("广州");
					city.setRegion_id("76");
					setCity(context, city, cityModel.getInfo().getSession_id());
				}else {
					setCity(context, city, cityModel.getInfo().getSession_id());
				}
			}
			
			@Override
			public void fail(HttpException e, String s) {
				
			}
		});
	}
}
