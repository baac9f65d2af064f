/*
 * Lists the signed-in user's coupons from the coupon endpoint. In choose mode, tapping a usable
 * coupon hands it to EventBus subscribers and closes the screen. onCreate wires the adapter to the
 * coupons list and loads once, and onRestart loads again so coupons claimed on
 * GetCouponsActivity_zhq appear on return. The adapter keeps the coupons list object itself as its
 * backing list, so its clearList and addNewList calls are what change the rows that onItemClick
 * reads by position.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.MyReceivedCouponAdapter_zhq;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.bean.MyCoupon_zhq;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券；带 choose_coupon 打开时，点可用的优惠券就把它发回下单页
 */
@ContentView(R.layout.activity_my_received_coupon_zhq)
public class MyReceivedCouponActivity_zhq extends BaseActivtiy {

	@ViewInject(R.id.common_stv_title)
	private TextView title;
	@ViewInject(R.id.common_righttv)
	private TextView getCoupon;
	@ViewInject(R.id.my_received_coupon_listView)
	private ListView couponListView;
	@ViewInject(R.id.my_received_coupon_empty)
	private TextView empty;

	/**
	 * Backing list shared with couponAdapter. It is changed only through the adapter, which keeps
	 * row positions and this list in step.
	 */
	private List<MyCoupon_zhq.InfoEntity.UserCouponListEntity> coupons = new ArrayList<MyCoupon_zhq.InfoEntity.UserCouponListEntity>();
	private MyReceivedCouponAdapter_zhq couponAdapter;
	/**
	 * True when the choose_coupon extra is present with any value, even an empty string; only then
	 * do item taps return a coupon.
	 */
	private boolean choose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection fills the ViewInject fields, so it has to run before title, getCoupon and the
		// list are touched below.
		ViewUtils.inject(this);
		choose = getIntent().getStringExtra(AbAppConfig.choose_coupon) != null;
		title.setText(choose ? "选择优惠券" : "我的优惠券");
		getCoupon.setText("领取");
		couponAdapter = new MyReceivedCouponAdapter_zhq(coupons, this, R.layout.item_my_received_coupon_zhq);
		couponListView.setAdapter(couponAdapter);
		couponListView.setEmptyView(empty);
		helper = new HttpUtilsHelper(this);
		loadData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 从领取优惠券页返回时刷新
		loadData();
	}

	private void loadData() {
		String url = "http://www.homeservice.example/api.php/User-coupon.html?session_id=" + AbSharedUtil.getString(this, AbAppConfig.session_id);
		helper.loadData(url, null).setCallBack(new HttpUtilsHelper.DataListener() {
			@Override
			public void success(String json) {
				try {
					JSONObject object = new JSONObject(json);
					// Any status other than 1 shows info as a toast and keeps the current rows;
					// this includes a missing status, for which optInt gives 0. Unparsable JSON is
					// only logged.
					if (object.optInt("status") != 1) {
						AbToastUtil.showToast(MyReceivedCouponActivity_zhq.this, object.optString("info"));
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				MyCoupon_zhq model = GsonHelper.getInstance().parser(json, MyCoupon_zhq.class);
				// Clearing first makes a reload replace the rows instead of appending. When info
				// or its list is null, the list stays empty and the empty view shows.
				couponAdapter.clearList();
				if (model != null && model.getInfo() != null && model.getInfo().getUser_coupon_list() != null) {
					couponAdapter.addNewList(model.getInfo().getUser_coupon_list());
				}
			}

			@Override
			public void fail(HttpException e, String s) {

			}
		});
	}

	@OnClick({R.id.common_iv_logo, R.id.common_righttv})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_iv_logo:
			finish();
			break;
		case R.id.common_righttv:
			startActivity(new Intent(this, GetCouponsActivity_zhq.class));
			break;
		}
	}

	@OnItemClick(R.id.my_received_coupon_listView)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!choose) {
			return;
		}
		MyCoupon_zhq.InfoEntity.UserCouponListEntity coupon = coupons.get(position);
		// status "1" 为可用
		if ("1".equals(coupon.getStatus())) {
			// Posts the same coupon object that is held in the list, then closes this screen.
			EventBus.getDefault().post(coupon);
			finish();
		} else {
			AbToastUtil.showToast(this, "该优惠券不可用！");
		}
	}
}
