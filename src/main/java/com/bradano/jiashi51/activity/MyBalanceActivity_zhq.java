/*
 * Shows the account balance and a list of balance records for the current session, fetched by a
 * Volley request while a loading dialog is shown. loadData sends the request, and init_view fills
 * the list and the balance text from the reply. A posted add_balance event triggers a reload. When
 * the screen stops, any pending requests carrying this screen's tag are cancelled.
 */
package com.bradano.jiashi51.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.MyBalanceAdapter_zhq;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.MyBalance_zhq;
import com.bradano.jiashi51.helper.StringRequest;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbStrUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_my_balance_zhq)
public class MyBalanceActivity_zhq extends BaseActivtiy {
	@ViewInject(R.id.common_stv_title) private TextView title;
	@ViewInject(R.id.common_righttv) private TextView phone;
	@ViewInject(R.id.my_balance_listView) private ListView balanceListView;
	private List<MyBalance_zhq> balances = new ArrayList<MyBalance_zhq>();
	private MyBalanceAdapter_zhq balanceAdapter;
	private BaseApplication application;
	/**
	 * Sent as the p parameter, with a page size of 10; this screen only ever asks for page 1.
	 */
	private int pager = 1;
	private String TAG = "MyBalance";
	@ViewInject(R.id.my_balance) private TextView balance;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		init();
		loadData();
	}

	public void init() {
		ViewUtils.inject(this);
		application = (BaseApplication) getApplicationContext();
		title.setText("我的余额");
		phone.setText("");
		phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);
	}

	public void loadData() {
		// Shows a loader that both the success callback and the error callback dismiss.
		dialog=loadingDialog(this, "加载中...");
		dialog.show();
		String url = "http://www.housekeeping.example/api.php/User-value.html?session_id=" + AbSharedUtil.getString(this, AbAppConfig.session_id) + "&p=" + pager + "&size=10";
		
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				init_view(response);
				dialog.dismiss();
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss();
			}
		});
		application.addToRequestQueue(request, TAG);

	}

	/**
	 * Replaces balances with the parsed "list" array, and builds a new adapter only when that
	 * array is non-empty, so an empty list leaves the earlier rows on screen. enableValue becomes
	 * the balance text, or "0" when it is empty.
	 */
	private void init_view(String data) {
		JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
		if (jsonObject != null && jsonObject.has("list")) {//出错的答复（如登录过期）没有 list
			balances = new Gson().fromJson(jsonObject.get("list").getAsJsonArray(), new TypeToken<List<MyBalance_zhq>>() {
			}.getType()
					);
			if (balances != null && balances.size() > 0) {
				balanceAdapter = new MyBalanceAdapter_zhq(balances, this, R.layout.item_my_balance_zhq);
				balanceListView.setAdapter(balanceAdapter);
			}
			if (!AbStrUtil.isEmpty( jsonObject.get("enableValue").getAsString())) {
				balance.setText(jsonObject.get("enableValue").getAsString());
			}else {
				balance.setText("0");
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels in-flight requests with this tag, so their callbacks are dropped once the screen
		// is no longer visible.
		application.cancelPendingRequests(TAG);
	}

	@OnClick({ R.id.common_iv_logo, R.id.common_righttv, R.id.my_balance_recharge })
	public void onClick(View v) {
		switch (v.getId()) {
		// The right header button shows a phone icon and calls the service hotline.
		case R.id.common_righttv:
			callServiceHotline();
			break;
		case R.id.common_iv_logo:
			finish();
			break;
		case R.id.my_balance_recharge:
			startActivity(new Intent(this, AddBalanceActivity.class));
			break;

		}
	}

	/**
	 * Reloads when add_balance is posted, for example after a recharge.
	 */
	public void onEvent(String event) {
		if (event != null && event.equals(AbAppConfig.add_balance)) {
			loadData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		BaseApplication.getInstance().closeDb();
	}

}
