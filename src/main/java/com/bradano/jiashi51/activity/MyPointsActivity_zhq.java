/*
 * Shows the user's points balance and a history that can be filtered to all, income or spending
 * entries. Each onResume fetches the first page through a request added to the application's
 * queue, with a loading dialog shown until either response path dismisses it. init_view replaces
 * balances with the parsed list and sets the balance text. showList rebuilds the adapter from
 * balances filtered by sign, so switching tabs re-filters the last loaded data without a new
 * request.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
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
import com.bradano.jiashi51.widget.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_my_points_zhq)
public class MyPointsActivity_zhq extends BaseActivtiy {

	@ViewInject(R.id.common_stv_title)
	private TextView title;
	@ViewInject(R.id.common_righttv)
	private TextView phone;
	@ViewInject(R.id.my_points)
	private TextView pointstTextView;
	@ViewInject(R.id.my_points_all)
	private CheckedTextView all;
	@ViewInject(R.id.my_points_incomes)
	private CheckedTextView incomes;
	@ViewInject(R.id.my_points_outgoings)
	private CheckedTextView outgoings;
	@ViewInject(R.id.my_points_listView)
	private ListView balanceListView;
	private MyBalanceAdapter_zhq balanceAdapter;
	private List<MyBalance_zhq> balances = new ArrayList<MyBalance_zhq>();

	private LoadingDialog dialog;
	private BaseApplication application;
	private String TAG;

	private int pager = 1;
	/**
	 * Prefix matched against each entry's change value as text; the empty string matches every
	 * entry.
	 */
	private String sign = "";//全部 ""、收入 "+"、支出 "-"

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * 初始化部件
	 */
	public void init() {
		ViewUtils.inject(this);
		application = (BaseApplication) getApplicationContext();
		title.setText("我的积分");
		phone.setText("");
		phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);

		balanceAdapter = new MyBalanceAdapter_zhq(balances, this, R.layout.item_my_balance_zhq);
		balanceListView.setAdapter(balanceAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

	/**
	 * 请求网络数据
	 */
	public void loadData() {
		// Both the success and the error listener dismiss this dialog, so it closes whether or not
		// the request succeeds.
		dialog = loadingDialog(this, "加载中...");
		dialog.show();

		String url = "http://www.homeservice.example"
				+ "/api.php/User-integral.html?session_id="
				+ AbSharedUtil.getString(this, AbAppConfig.session_id)
				+ "&p="
				+ pager
				+ "&size=10";

		// 请求服务器数据
		StringRequest request = new StringRequest(url,
				new Response.Listener<String>() {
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
	 * 初始化界面
	 */
	private void init_view(String data) {
		JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
		if (null != jsonObject && jsonObject.has("list")) {//出错的答复（如登录过期）没有 list
			// The parsed list replaces balances outright; an empty list skips showList, so the
			// rows from the previous load stay on screen.
			balances = new Gson().fromJson(jsonObject.get("list").getAsJsonArray(), new TypeToken<List<MyBalance_zhq>>() {}.getType());
			if (balances != null && balances.size() > 0) {
				showList();
			}

			if (null != jsonObject.get("enablePoint").getAsString()) {
				pointstTextView.setText(jsonObject.get("enablePoint").getAsString());
			} else {
				pointstTextView.setText("0");
			}
		}
	}

	/** 按选中的全部/收入(+)/支出(-)显示明细 */
	private void showList() {
		// Filtering works on a copy, so balances keeps the full loaded history for later tab
		// switches. With sign "-", an entry whose change prints as "-20" is kept and one printing
		// as "15" is dropped.
		List<MyBalance_zhq> shown = new ArrayList<MyBalance_zhq>();
		for (MyBalance_zhq b : balances)
			if (String.valueOf(b.getChange()).startsWith(sign)) shown.add(b);
		// A fresh adapter is set instead of updating the old one, so the list shows exactly the
		// filtered copy.
		balanceAdapter = new MyBalanceAdapter_zhq(shown, this, R.layout.item_my_balance_zhq);
		balanceListView.setAdapter(balanceAdapter);
	}

	@OnClick({ R.id.common_iv_logo, R.id.common_righttv, R.id.my_points_all, R.id.my_points_incomes, R.id.my_points_outgoings,
			R.id.my_points_exchange })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_iv_logo: // 返回
				finish();
				break;
			case R.id.common_righttv: // 打电话
				callServiceHotline();
				break;
			// Each tab case checks its own view and unchecks the other two, which keeps one tab
			// checked, then re-filters with the new sign.
			case R.id.my_points_all:
				all.setChecked(true);
				incomes.setChecked(false);
				outgoings.setChecked(false);
				sign = "";
				showList();
				break;
			case R.id.my_points_incomes:
				all.setChecked(false);
				incomes.setChecked(true);
				outgoings.setChecked(false);
				sign = "+";
				showList();
				break;
			case R.id.my_points_outgoings:
				all.setChecked(false);
				incomes.setChecked(false);
				outgoings.setChecked(true);
				sign = "-";
				showList();
				break;
			case R.id.my_points_exchange:
				startActivity(new Intent(this, PointsShopActivity_zhq.class));
				break;
		}
	}
}
