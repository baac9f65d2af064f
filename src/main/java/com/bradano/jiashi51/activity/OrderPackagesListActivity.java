/*
 * Lists the service packages of one card and lets the user pick one to book. onCreate reads the
 * card from the intent, then init requests the package list from the server; the response is
 * parsed into OrderList, the list the adapter draws from, and the list view is refreshed. Tapping
 * a row opens OrderServiceAdressActivity with that package's service id, the card's order goods id
 * and its first-time flag. The activity subscribes to EventBus strings, where an
 * order_service_success post empties OrderList and fetches it again, and it unsubscribes in
 * onDestroy.
 */
package com.bradano.jiashi51.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.OrderService_packagelistAdapter;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.OrderPackageBean;
import com.bradano.jiashi51.bean.OrderService_zhq;
import com.bradano.jiashi51.helper.StringRequest;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderPackagesListActivity extends BaseActivtiy implements AdapterView.OnItemClickListener {

	/**
	 * Tag under which the list request is queued on the application's request queue.
	 */
	private String TAG = "OrderPackagesList";
	private BaseApplication application;
	private Dialog dialog;
	@ViewInject(id = R.id.common_stv_title)
	private TextView Toptitle;
	@ViewInject(id = R.id.common_iv_logo, click = "onclick")
	private LinearLayout back;
	@ViewInject(id = R.id.common_righttv, click = "onclick")
	private TextView phone;
	@ViewInject(id = R.id.OrderPackagesList_listview)
	private ListView PagerListview;

	@ViewInject(id = R.id.no_data)
	private TextView nodata;

	/**
	 * Card handed over under AbAppConfig.goods; get_data and onItemClick read its ids, so the
	 * activity has to be started with this extra.
	 */
	private OrderService_zhq.CardListEntity cardListEntity;

	private OrderService_packagelistAdapter packagelistAdapter;
	/**
	 * Shared with packagelistAdapter, so it is changed in place with addAll and clear, each
	 * followed by notifyDataSetChanged, rather than replaced.
	 */
	List<OrderPackageBean> OrderList = new ArrayList<OrderPackageBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderpackageslist_hx);
		cardListEntity = getIntent()
				.getParcelableExtra(AbAppConfig.goods);
		init();
	}

	public void init() {
		application = (BaseApplication) getApplicationContext();
		init_title();
		// The request starts before the adapter below is built, and init_data calls
		// notifyDataSetChanged on packagelistAdapter, so the response may only be handled after
		// init has returned.
		get_data();
		EventBus.getDefault().register(this);
		PagerListview.setOnItemClickListener(this);
		packagelistAdapter = new OrderService_packagelistAdapter(this, OrderList);
		PagerListview.setAdapter(packagelistAdapter);
	}

	private void init_title() {
		Toptitle.setText("套餐内容");
		phone.setText("");
		phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);
	}

	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.common_iv_logo:
			finish();
			break;
		case R.id.common_righttv:
			callServiceHotline();
			break;

		}

	}

	private void init_data(String data) {
		JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
		if (jsonObject != null) {
			// Status 1 means success, and the rows under info.list_server are appended to
			// OrderList; any other status puts the string in info into the no-data view. An empty
			// list_server array leaves the list as it was and keeps the no-data view hidden.
			if (jsonObject.get("status").getAsInt() == 1) {
				nodata.setVisibility(View.GONE);
				String list_server_json = jsonObject.get("info")
						.getAsJsonObject().get("list_server").getAsJsonArray()
						.toString();
				// The TypeToken lets Gson build a List of OrderPackageBean instead of a list of
				// generic maps.
				List<OrderPackageBean> list = new Gson().fromJson(
						list_server_json,
						new TypeToken<List<OrderPackageBean>>() {
						}.getType());
				if (list != null && list.size() > 0) {
					OrderList.addAll(list);
					packagelistAdapter.notifyDataSetChanged();
				}

			} else {
				String info = jsonObject.get("info").getAsString();
				nodata.setText(info);
				nodata.setVisibility(View.VISIBLE);
			}
		}

	}

	private void get_data() {
		dialog = loadingDialog(this, "加载中..");
		dialog.show();
		// GET request carrying the session id from shared preferences and the card's goods id, id,
		// serial number and order goods id as query parameters.
		String Url = "https://www.service.example"
				+ "/api.php/User-card_reserve.html?session_id="
				+ AbSharedUtil.getString(this, AbAppConfig.session_id)
				+ "&goods_id=" + cardListEntity.getGoods_id() + "&card_id="
				+ cardListEntity.getId() + "&card_sn="
				+ cardListEntity.getCard_sn() + "&order_goods_id="
				+ cardListEntity.getOrder_goods_id();
		StringRequest request = new StringRequest(Url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						init_data(response);
						dialog.dismiss();

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The loading dialog is closed on error as well; the list then stays as it
						// was and no message is shown.
						dialog.dismiss();
					}
				});
		application.addToRequestQueue(request, TAG);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		Intent intent = new Intent(this, OrderServiceAdressActivity.class);
		// position indexes OrderList directly, matching the adapter's rows.
		intent.putExtra(AbAppConfig.service_id, OrderList.get(position)
				.getService_id());
		intent.putExtra(AbAppConfig.order_goods_id,
				cardListEntity.getOrder_goods_id());
		// firstTime is turned into a String; OrderServiceAdressActivity compares it with "1" to
		// decide how the address is handled.
		intent.putExtra(AbAppConfig.firstTime, OrderList.get(position)
				.getFirstTime() + "");
		startActivity(intent);
	}

	/**
	 * EventBus subscriber for string events; OrderServiceAdressActivity posts
	 * order_service_success after a booking, and clearing before get_data keeps the reload from
	 * appending to the old rows.
	 */
	public void onEvent(String str) {
		if (str != null) {
			if (str.equals(AbAppConfig.order_service_success)) {
				OrderList.clear();
				packagelistAdapter.notifyDataSetChanged();
				get_data();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		BaseApplication.getInstance().closeDb();
	}
}
