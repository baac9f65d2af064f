/*
 * Shows a narrow popup listing cities loaded from the server and switches the current city when a
 * row is tapped. The constructor wires the list to its adapter and starts the asynchronous city
 * fetch. That fetch fills the adapter and stores the session id from the response. A tap sends the
 * chosen region id with that session id. On success it broadcasts the city over EventBus, saves
 * the session id and city name, and closes the popup.
 */
package com.bradano.jiashi51.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.CityChooseAdapter;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.CityModel;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.util.MyLog;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市选择弹窗
 */
public class CityChoosePop extends AppPopWindow {

	List<CityModel.InfoEntity.CityListEntity> citylist = new ArrayList<>();
	/**
	 * Field initializers run after the superclass constructor returns, so this lookup relies on
	 * that constructor having already set the content view.
	 */
	ListView cityListView = (ListView) getContentView().findViewById(
			R.id.pop_cat_listView);
	CityChooseAdapter cityAdapter;
	/**
	 * Stays null until a city list response with at least one entry arrives.
	 */
	private String session_id;

	public CityChoosePop(Context context) {
		// The width is a quarter of the screen width, and the height follows the content.
		super(context, BaseApplication.screenWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT);


		cityAdapter = new CityChooseAdapter(citylist, context,
				R.layout.item_catalog);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks index citylist by position, so it must hold the same rows, in the same
				// order, as the adapter shows.
				setCity(citylist.get(position).getRegion_id(),position);
			}
		});

		// The request is asynchronous, so the list stays empty until the callback fills it.
		loadData();

	}

	private void setCity(String city_id,final int position) {


		String url = "http://www.shop-api.example/api.php/Index-setCity.html?city_id="+city_id+"&session_id="+session_id;
		// 日志中不输出 session_id
		MyLog.logError("Index-setCity city_id=" + city_id);

		new HttpUtilsHelper(context).loadData(url).setCallBack(new HttpUtilsHelper.DataListener() {
			@Override
			public void success(String json) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					int status = jsonObject.getInt("status");
					String info = jsonObject.getString("info");
					AbToastUtil.showToast(context,info);
					// The server's info text is toasted for any status, but only status 1 commits
					// the choice and dismisses.
					if (status == 1){
						EventBus.getDefault().post(citylist.get(position));
						AbSharedUtil.putString(context, AbAppConfig.city_session_id, session_id);
						AbSharedUtil.putString(context, AbAppConfig.city_name, citylist.get(position).getRegion_name());
						dismiss();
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

	private void loadData() {
		String url = "http://www.shop-api.example/api.php/Index-getCity.html";

		new HttpUtilsHelper(context).loadData(url).setCallBack(
				new HttpUtilsHelper.DataListener() {
					@Override
					public void success(String json) {
						CityModel model = GsonHelper.getInstance().parser(json,
								CityModel.class);
						if (null != model) {
							if (null != model.getInfo()) {
								// An empty list leaves both the adapter and session_id untouched.
								if (model.getInfo().getCity_list().size() != 0) {
									cityAdapter.addNewList(model.getInfo().getCity_list());
									session_id = model.getInfo().getSession_id();
								}
							}
						}

					}

					@Override
					public void fail(HttpException e, String s) {

					}
				});

	}

	@Override
	public int setContentViewId() {
		// This layout must contain the pop_cat_listView looked up above.
		return R.layout.pop_catlist;
	}

}
