/*
 * Displays one order's details by reusing the payment layout with its pay button hidden. init
 * reads the order id and pay status from the launching Intent, and loadData fetches that order
 * with the stored session id. A response whose status is 1 is parsed into PayOrderModel by
 * showToTextview, which fills the order fields, the first goods item and the contact fields. Any
 * other status shows the server's info text as a toast, and a network failure leaves the screen
 * unfilled.
 */
package com.bradano.jiashi51.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.bean.PayOrderModel;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_pay)
public class MyOrederDetailActivity extends BaseActivtiy {
	@ViewInject(R.id.common_stv_title)
	private TextView title;
	@ViewInject(R.id.common_righttv)
	private TextView phone;
	@ViewInject(R.id.pay_code)
	private TextView code;
	@ViewInject(R.id.pay_total_price)
	private TextView totalPrice;
	@ViewInject(R.id.pay_coupon)
	private TextView couponSn;
	@ViewInject(R.id.pay_points)
	private TextView points;
	@ViewInject(R.id.pay_now)
	private Button payNow;
	@ViewInject(R.id.pay_custom_name)
	private TextView customName;
	@ViewInject(R.id.pay_custom_phone)
	private TextView customPhone;
	@ViewInject(R.id.pay_custom_address)
	private TextView custonmAddress;
	@ViewInject(R.id.pay_goods_image)
	private ImageView goodsImg;
	@ViewInject(R.id.pay_goods_name)
	private TextView goodsName;
	@ViewInject(R.id.pay_goods_attr)
	private TextView goodsAttr;
	@ViewInject(R.id.pay_goods_price)
	private TextView goodsPrice;
	@ViewInject(R.id.pay_pay_way)
	private TextView pay_typeEdt;
	@ViewInject(R.id.pay_custom_address_layout)
	private LinearLayout addrLayout;
	@ViewInject(R.id.pay_custom_house_area)
	private TextView house_area;
	@ViewInject(R.id.pay_custom_address_tip)
	private TextView tipAddress;

	/**
	 * Filled from Intent extras in init; order_id must be set before loadData builds its URL,
	 * which is why onCreate calls init first.
	 */
	String order_id; // 当前订单id
	String pay_type; // 支付方式
	String pay_status; // 支付状态

	private PayOrderModel payModel;
	private PayOrderModel.InfoEntity.OrderInfoEntity order;
	private PayOrderModel.InfoEntity.GoodsListEntity et;
	private PayOrderModel.InfoEntity.UserInfoEntity user;
	private PayOrderModel.InfoEntity.OrderInfoEntity.HandleEntity handleEntity;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		loadData();
	}

	/**
	 * 初始化部件
	 */
	public void init() {
		ViewUtils.inject(this);

		// The layout is shared with the payment screen; here it is only read, so the pay action is
		// hidden.
		payNow.setVisibility(View.GONE);

		title.setText("订单详情");
		phone.setText("");
		phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);

		order_id = getIntent().getStringExtra(AbAppConfig.order_id);
		pay_status = getIntent().getStringExtra(AbAppConfig.pay_status);
	}

	private void loadData() {
		String url = "https://www.homeservice.example/api.php/User-order_detail.html?order_id=" + order_id + "&session_id="
				+ AbSharedUtil.getString(this, AbAppConfig.session_id);

		new HttpUtilsHelper(this).loadData(url, null).setCallBack(
				new HttpUtilsHelper.DataListener() {

					@Override
					public void success(String json) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							// The raw JSON is checked for status before the full Gson parse; a
							// missing status or info key throws JSONException, which is only
							// printed.
							if (jsonObject.getInt("status") == 1) {
								showToTextview(json);
							} else {
								String info = jsonObject.getString("info");
								AbToastUtil.showToast(MyOrederDetailActivity.this, info);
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

	public void showToTextview(String json) {
		payModel = GsonHelper.getInstance().parser(json, PayOrderModel.class);
		// 订单基本信息
		if (payModel != null) {
			order = payModel.getInfo().getOrder_info();
			if (order != null) {
				code.setText(order.getOrder_sn());
				// The total shown comes from the order's handle block, while goodsPrice uses the
				// order price with a ￥ prefix, so 120 becomes ￥120.
				totalPrice.setText(order.getHandle().gettotal_fee());
				pay_typeEdt.setText(order.getPay_type());
				points.setText(order.getOrder_point());
				pay_type = order.getPay_type();
				couponSn.setText(order.getCoupon_value());
				goodsPrice.setText("￥" + order.getOrder_price());
			}
			// 商品列表
			et = payModel.getInfo().getGoods_list().get(0);
			if (et != null) {
				goodsName.setText(et.getName()); // 商品名称
				goodsAttr.setText(et.getAttrs());// 商品属性
				// File.separator is "/" on Android, so the image URL is the host, a slash and the
				// thumb path.
				ImageLoader.getInstance().displayImage(
						"http://www.homeservice.example"
								+ File.separator + et.getThumb_img(), goodsImg);
			}

			user = payModel.getInfo().getUser_info();
			handleEntity = payModel.getInfo().getOrder_info().getHandle();
			if (user != null) {// 地址
				// The house area is written only when user info exists, with its value taken from
				// the handle block.
				house_area.setText(handleEntity.getHousing_area());
			}
			if (handleEntity != null) {// 地址
				customName.setText(handleEntity.getTrue_name());
				customPhone.setText(handleEntity.getMobile_phone());
				custonmAddress.setText(handleEntity.getAdddress_info());
			}
			// Goods whose attributes contain 虚 get the service-address label, so attrs "虚拟" gives
			// 服务地址; anything else, including null attrs, gets 收货地址.
			if (et.getAttrs() != null && et.getAttrs().contains("虚")) {
				tipAddress.setText("服务地址");
			} else {
				tipAddress.setText("收货地址");
			}

		}

	}

	/**
	 * The pay-way and coupon views are bound here but match no case, so tapping them does nothing
	 * on this screen.
	 */
	@OnClick({ R.id.common_iv_logo, R.id.common_righttv, R.id.pay_choose_pay_way_layout, R.id.pay_choose_coupon })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_iv_logo: // 返回
				finish();
				break;
			case R.id.common_righttv: // 打电话
				callServiceHotline();
				break;
		}
	}
}
