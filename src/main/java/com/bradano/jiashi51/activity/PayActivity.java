/*
 * Shows an order's details and starts payment for it. init reads the order id from the intent and
 * loadData fetches the order detail from the server. On status 1, showToTextview parses the JSON
 * into PayOrderModel and keeps the order, the first goods item, the user and the handle entities
 * in fields. pay reads those fields when the pay-now button is pressed, so paying relies on the
 * detail request having succeeded first. pay then hands the order number, notify URL, total fee
 * and goods details to an Alipay or WeChat Pay activity, chosen by the handle's pay type.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.alipay.sdk.pay.AliPayManager;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.bean.PayOrderModel;
import com.bradano.jiashi51.bean.PayOrderModel.InfoEntity;
import com.bradano.jiashi51.bean.PayOrderModel.InfoEntity.GoodsListEntity;
import com.bradano.jiashi51.bean.PayOrderModel.InfoEntity.OrderInfoEntity;
import com.bradano.jiashi51.bean.PayOrderModel.InfoEntity.UserInfoEntity;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper.DataListener;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbStrUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.wxapi.WXPayManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付
 */
@ContentView(R.layout.activity_pay)
public class PayActivity extends BaseActivtiy {
	private PayOrderModel payModel;
	private OrderInfoEntity order;
	private GoodsListEntity et;
	private UserInfoEntity user;
	private InfoEntity.OrderInfoEntity.HandleEntity handleEntity;
	/**
	 * order_id comes from the intent. pay_type is the order's own pay type and only gates the pay
	 * button, while payment_type, read from the handle entity, chooses the payment route.
	 */
	String order_id, pay_type, payment_type;
	@ViewInject(R.id.common_stv_title)
	private TextView title;
	@ViewInject(R.id.common_righttv)
	private TextView phone;
	@ViewInject(R.id.pay_pay_way)
	private TextView pay_typeEdt;
	@ViewInject(R.id.pay_code)
	private TextView code;
	@ViewInject(R.id.pay_total_price)
	private TextView totalPrice;
	@ViewInject(R.id.pay_points)
	private TextView points;
	@ViewInject(R.id.pay_coupon)
	private TextView couponSn;
	@ViewInject(R.id.pay_goods_image)
	private ImageView goodsImg;
	@ViewInject(R.id.pay_goods_name)
	private TextView goodsName;
	@ViewInject(R.id.pay_goods_price)
	private TextView goodsPrice;
	@ViewInject(R.id.pay_goods_attr)
	private TextView goodsAttr;
	@ViewInject(R.id.pay_custom_name)
	private TextView customName;
	@ViewInject(R.id.pay_custom_phone)
	private TextView customPhone;
	@ViewInject(R.id.pay_custom_address)
	private TextView custonmAddress;
	@ViewInject(R.id.pay_custom_house_area)
	private TextView house_area;
	// =================动态改变======
	@ViewInject(R.id.pay_custom_address_layout)
	private LinearLayout addrLayout;
	/**
	 * Its text switches between a service-address label and a shipping-address label depending on
	 * the goods attributes.
	 */
	@ViewInject(R.id.pay_custom_address_tip)
	private TextView tipAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		loadData();
	}

	public void init() {
		ViewUtils.inject(this);
		title.setText("订单详情");
		phone.setText("");
		phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);
		// If the caller passed no order id, this is null, and string concatenation puts the text
		// "null" into the request URL.
		order_id = getIntent().getStringExtra(AbAppConfig.order_id);
	}

	private void loadData() {
		String url = "https://www.housekeeping.example/api.php/" + "User-order_detail.html?"
				+ "order_id=" + order_id + "&session_id="
				+ AbSharedUtil.getString(this, AbAppConfig.session_id);
		new HttpUtilsHelper(this).loadData(url, null).setCallBack(
				new DataListener() {

					@Override
					public void success(String json) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							// Status 1 fills the views; any other status shows the server's info
							// message as a toast, and a body that is not valid JSON is only
							// logged.
							if (jsonObject.getInt("status") == 1) {
								showToTextview(json);
							} else {
								String info = jsonObject.getString("info");
								AbToastUtil.showToast(PayActivity.this, info);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void fail(HttpException e, String msg) {

					}
				});
	}

	public void showToTextview(String json) {
		payModel = GsonHelper.getInstance().parser(json, PayOrderModel.class);

		if (payModel != null) {
			order = payModel.getInfo().getOrder_info();
			if (order != null) {
				code.setText(order.getOrder_sn());
				// The total shown comes from the handle's total_fee, while the order price appears
				// on the goods row with a ￥ prefix.
				totalPrice.setText(order.getHandle().gettotal_fee());
				pay_typeEdt.setText(order.getPay_type());
				points.setText(order.getOrder_point());
				pay_type = order.getPay_type();
				couponSn.setText(order.getCoupon_value());
				goodsPrice.setText("￥" + order.getOrder_price());
			}

			// Only the first goods item is shown, and the same item is later passed to the payment
			// screen.
			et = payModel.getInfo().getGoods_list().get(0);
			if (et != null) {
				goodsName.setText(et.getName());
				goodsAttr.setText(et.getAttrs());
				// File.separator joins the host and the image path; on Android it is "/".
				ImageLoader.getInstance().displayImage(
						"http://www.housekeeping.example" + File.separator + et.getThumb_img(),
						goodsImg);

			}
			user = payModel.getInfo().getUser_info();
			handleEntity = payModel.getInfo().getOrder_info().getHandle();

			payment_type = handleEntity.getPay_type();
			if (user != null) {
				// The housing area is read from the handle entity, although it is shown only when
				// user info is present.
				house_area.setText(handleEntity.getHousing_area());

			}
			if (handleEntity != null) {
				customName.setText(handleEntity.getTrue_name());
				customPhone.setText(handleEntity.getMobile_phone());
				custonmAddress.setText(handleEntity.getAdddress_info());
			}
			// Attributes containing 虚 give the service-address label; anything else, including
			// null attributes, gives the shipping-address label.
			if (et.getAttrs() != null && et.getAttrs().contains("虚")) {
				tipAddress.setText("服务地址");
			} else {
				tipAddress.setText("收货地址");
			}

		}

	}

	@OnClick({ R.id.common_iv_logo, R.id.common_righttv, R.id.pay_choose_pay_way_layout, R.id.pay_choose_coupon, R.id.pay_now })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_iv_logo:
			finish();
			break;
		case R.id.common_righttv:
			callServiceHotline();
			break;
		case R.id.pay_now:

			// The tap is ignored until pay_type has a value, and pay_type is set only by
			// showToTextview after a status-1 load.
			if (!AbStrUtil.isEmpty(pay_type)) {
				pay(v);
			}

			break;
		}
	}

	private void pay(View v) {
		// The add_balance preference is removed on every pay attempt, whichever route follows.
		AbSharedUtil.remove(this, AbAppConfig.add_balance);
		// Routes on the handle's pay type string. "alipy" and "wxpay" open their payment
		// activities with the order number, notify URL and total fee, "pay_cash" only shows a
		// toast, and any other value does nothing.
		if (payment_type.equals("alipy")) {
			Intent intent = new Intent(this, AliPayManager.class);
			intent.putExtra(AbAppConfig.order_id, order.getOrder_sn());
			intent.putExtra(AbAppConfig.notify_url, order.getHandle()
					.getNotify_url());
			intent.putExtra(AbAppConfig.total_fee, order.getHandle()
					.gettotal_fee());
			intent.putExtra(AbAppConfig.goods, et.getName());
			// Only the Alipay route also receives the goods attributes.
			intent.putExtra(AbAppConfig.attrs, et.getAttrs());
			startActivity(intent);
		} else if (payment_type.equals("wxpay")) {
			Intent intent = new Intent(this, WXPayManager.class);
			intent.putExtra(AbAppConfig.order_id, order.getOrder_sn());
			intent.putExtra(AbAppConfig.notify_url, order.getHandle()
					.getNotify_url());
			intent.putExtra(AbAppConfig.total_fee, order.getHandle()
					.gettotal_fee());
			intent.putExtra(AbAppConfig.goods, et.getName());
			startActivity(intent);
		} else if (payment_type.equals("pay_cash")) {
			AbToastUtil.showToast(this, "现金支付");

		}
	}
}
