/*
 * Shows the detail of one order, whose id arrives in the launching intent, and lets the user pay
 * for it. loadData fetches the order JSON, and showToTextview fills the views and sets the shared
 * fields order, et, handleEntity, payment_type and coupon_sn. The payment-method and coupon
 * screens report back through EventBus, and the two onEvent methods update those same fields and
 * the displayed total. Tapping pay first posts the order to the server (changeOrder) and only then
 * calls pay(), which routes on payment_type and charges the total shown on screen. The pay button
 * does nothing until both the order has loaded and a payment type is set.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.alipay.sdk.pay.AliPayManager;
import com.bradano.jiashi51.manager.PayManager;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.bean.MyCoupon_zhq;
import com.bradano.jiashi51.bean.PayOrderModel;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbStrUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.wxapi.WXPayManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面
 */
@ContentView(R.layout.activity_pay)
public class PayActivity2 extends BaseActivtiy {

	@ViewInject(R.id.common_stv_title)
	private TextView title;
	@ViewInject(R.id.common_righttv)
	private TextView phone;

	// 订单号
	@ViewInject(R.id.pay_code)
	private TextView code;
	// 购买商品
	@ViewInject(R.id.pay_goods_name)
	private TextView goodsName;
	// 规格
	@ViewInject(R.id.pay_goods_attr)
	private TextView goodsAttr;
	// 商品图片
	@ViewInject(R.id.pay_goods_image)
	private ImageView goodsImg;
	// 商品价格
	@ViewInject(R.id.pay_goods_price)
	private TextView goodsPrice;

	// 支付方式
	@ViewInject(R.id.pay_pay_way)
	private TextView payment_typeEdt;
	// 优惠券
	@ViewInject(R.id.pay_coupon)
	private TextView couponEdt;
	// 积分
	@ViewInject(R.id.pay_points)
	private TextView points;
	// 优惠券使用与否
	@ViewInject(R.id.pay_coupon_use)
	private CheckBox couponUse;
	// 优惠券是否存在
	@ViewInject(R.id.pay_coupon_arrow)
	private ImageView couponArrow;
	// 总价
	@ViewInject(R.id.pay_total_price)
	private TextView totalPrice;

	// 联系人
	@ViewInject(R.id.pay_custom_name)
	private TextView customName;
	// 联系电话
	@ViewInject(R.id.pay_custom_phone)
	private TextView customPhone;
	// 联系地址
	@ViewInject(R.id.pay_custom_address)
	private TextView custonmAddress;
	// 房间面积
	@ViewInject(R.id.pay_custom_house_area)
	private TextView house_area;
	// 实体商品收货地址或者虚拟商品的服务地址
	@ViewInject(R.id.pay_custom_address_layout)
	private LinearLayout addrLayout;
	// 地址提示字
	@ViewInject(R.id.pay_custom_address_tip)
	private TextView tipAddress;

	/**
	 * Whole parsed response; set in showToTextview and never cleared.
	 */
	private PayOrderModel payModel;

	/**
	 * Null until the detail request succeeds; the click and coupon handlers check it, or rely on
	 * it, before acting.
	 */
	private PayOrderModel.InfoEntity.OrderInfoEntity order;

	private PayOrderModel.InfoEntity.UserInfoEntity user;

	/**
	 * Holds only the first entry of the response's goods list; its name and attrs are sent to the
	 * payment screens.
	 */
	private PayOrderModel.InfoEntity.GoodsListEntity et;

	// 订单具体操作
	private PayOrderModel.InfoEntity.OrderInfoEntity.HandleEntity handleEntity;

	// 优惠券号
	String coupon_sn;

	// 支付方式
	String payment_type;

	/**
	 * Not assigned in this class; the session id is always read fresh from AbSharedUtil.
	 */
	String session_id;

	String order_sn;

	String order_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		loadData();
	}

	public void init() {
		ViewUtils.inject(this);
		// Registration lets the two onEvent methods receive posts while this activity exists;
		// onDestroy unregisters it.
		EventBus.getDefault().register(this);
		title.setText("订单详情");
		phone.setText("");
		phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);
		// This id is the only input to loadData; the order number used for payment comes later
		// from the response.
		order_id = getIntent().getStringExtra(AbAppConfig.order_id);
	}

	private void loadData() {
		// The order id and the stored session id go into the query string of a GET request.
		String url = "https://www.shopsite.example/api.php/User-order_detail.html?order_id="
				+ order_id
				+ "&session_id="
				+ AbSharedUtil.getString(this, AbAppConfig.session_id);
		HttpUtilsHelper httpUtil = new HttpUtilsHelper(this);

		httpUtil.loadData(url, null).setCallBack(
				new HttpUtilsHelper.DataListener() {
					@Override
					public void success(String json) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							// Only status 1 is treated as success; any other status shows the
							// server's info message instead of filling the page.
							if (jsonObject.getInt("status") == 1) {
								showToTextview(json);
							} else {
								String info = jsonObject.getString("info");
								AbToastUtil.showToast(PayActivity2.this, info);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// On failure nothing is shown and the fields stay empty, so the pay button
					// stays inert because order remains null.
					@Override
					public void fail(HttpException e, String s) {
						// 请求失败
					}
				});
	}

	public void showToTextview(String json) {
		payModel = GsonHelper.getInstance().parser(json, PayOrderModel.class);
		if (payModel != null) {
			order = payModel.getInfo().getOrder_info();
			if (order != null) {
				code.setText(order.getOrder_sn());

				// The total starts as the server's total_fee; the coupon handlers later overwrite
				// this text, and pay() charges whatever it says.
				totalPrice.setText(order.getHandle().gettotal_fee());
				payment_typeEdt.setText(order.getPay_type());
				points.setText(order.getOrder_point());

				// An order that already carries a coupon keeps that coupon number, so it is resent
				// in changeOrder unless the user unchecks the box.
				coupon_sn = order.getCoupon_sn();
				couponEdt.setText(order.getCoupon_value());

				goodsPrice.setText("￥" + order.getOrder_price());

				// An empty coupon_sn re-enables coupon selection; pay_choose_coupon repeats the
				// same test before opening the coupon list.
				if (!AbStrUtil.isEmpty(order.getCoupon_sn())) {// 如果订单详情返回的就是有优惠价格就不可再选优惠券了
					couponArrow.setVisibility(View.GONE);
					couponUse.setVisibility(View.GONE);
				} else {
					couponArrow.setVisibility(View.VISIBLE);
					couponUse.setVisibility(View.VISIBLE);
				}
			}

			// 商品具体显示
			et = payModel.getInfo().getGoods_list().get(0);
			if (null != et) {
				goodsName.setText(et.getName());
				goodsAttr.setText(et.getAttrs());
				ImageLoader.getInstance().displayImage(
						"http://www.shopsite.example" + File.separator
								+ et.getThumb_img(), goodsImg);

			}

			// 用户
			user = payModel.getInfo().getUser_info();

			// 获取订单详情handleEntity
			handleEntity = payModel.getInfo().getOrder_info().getHandle();
			// This payment type is the initial value; choosing a method on PayWayActivity_zhq
			// replaces it through onEvent(String).
			payment_type = handleEntity.getPay_type();

			if (user != null) {
				 house_area.setText(handleEntity.getHousing_area());
			}

			if (handleEntity != null) {
				customName.setText(handleEntity.getTrue_name());
				customPhone.setText(handleEntity.getMobile_phone());
				custonmAddress.setText(handleEntity.getAdddress_info());
			}

			/**
			 * 实物商品和虚拟商品，以服务地址或收货地址显示
			 */
			if (et.getAttrs() != null && et.getAttrs().contains("虚")) {
				tipAddress.setText("服务地址");
			} else {
				tipAddress.setText("收货地址");
			}
		}

	}

	@OnClick({ R.id.common_iv_logo, R.id.common_righttv,
			R.id.pay_choose_pay_way_layout, R.id.pay_coupon_use,
			R.id.pay_choose_coupon, R.id.pay_now })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_iv_logo:
			finish();
			break;
		case R.id.common_righttv:
			callServiceHotline();
			break;
		case R.id.pay_choose_pay_way_layout:// 选择支付方式
			// The result does not come back through onActivityResult; it arrives as an EventBus
			// post handled by onEvent(String).
			startActivity(new Intent(this, PayWayActivity_zhq.class));
			break;
		case R.id.pay_choose_coupon:// 选择优惠券
			if (order == null)// 订单详情未到
				break;
			if (AbStrUtil.isEmpty(order.getCoupon_sn())) {
				startActivity(new Intent(this, MyReceivedCouponActivity_zhq.class).putExtra(
						AbAppConfig.choose_coupon, AbAppConfig.choose_coupon));
			} else
				AbToastUtil.showToast(this, "不可再次选取！");
			break;
		case R.id.pay_coupon_use:// 优惠券是否使用
			// Unchecking clears the coupon and restores the server total; checking the box here
			// does nothing, since a coupon is only applied by onEvent(UserCouponListEntity).
			if (!couponUse.isChecked() && order != null) {
				coupon_sn = "";
				couponEdt.setText("");
				totalPrice.setText(order.getHandle().gettotal_fee());
			}
			break;
		case R.id.pay_now:// 立即支付
			// Both conditions are required: without a payment type pay() could not route, and
			// without order there is no order_sn to submit.
			if (!AbStrUtil.isEmpty(payment_type) && order != null) {
				changeOrder();
			}
			break;
		}
	}

	/**
	 * 订单马上支付
	 */
	private void changeOrder() {
		String url = "https://www.shopsite.example/api.php/Order-uindex_done.html";
		RequestParams params = new RequestParams();

		params.addBodyParameter("session_id",
				AbSharedUtil.getString(this, AbAppConfig.session_id));
		params.addBodyParameter("order_sn", order.getOrder_sn());
		params.addBodyParameter("payment_type", payment_type);
		// coupon_sn is an empty string after the box is unchecked, otherwise the order's own
		// coupon or the one picked last.
		params.addBodyParameter("coupon_sn", coupon_sn);
		HttpUtilsHelper httpHelper = new HttpUtilsHelper(this);
		httpHelper.upLoadData(url, params, null).setCallBack(
				new HttpUtilsHelper.DataListener() {
					@Override
					public void success(String json) {
						// pay() runs on any successful HTTP response; the body is not inspected.
						pay();
					}

					@Override
					public void fail(HttpException e, String s) {
						// 请求失败
					}
				});
	}

	/**
	 * 支付操作
	 */
	private void pay() {
		// The amount charged is the displayed text, e.g. "70.00" after a coupon was applied, not a
		// value recomputed from the order.
		String pay_price = totalPrice.getText().toString().trim();

		AbSharedUtil.remove(this, AbAppConfig.add_balance);

		// These literals must match the values stored by PayWayActivity_zhq ("alipy", "wxpay",
		// "value") and PayWayChooseActivity_zhq ("pay_cash"); any other value does nothing.
		if (payment_type.equals("alipy")) {// 支付宝
			Intent intent = new Intent(this, AliPayManager.class);
			intent.putExtra(AbAppConfig.order_id, order.getOrder_sn());
			intent.putExtra(AbAppConfig.notify_url, order.getHandle()
					.getNotify_url());
			intent.putExtra(AbAppConfig.total_fee, pay_price);
			intent.putExtra(AbAppConfig.goods, et.getName());
			intent.putExtra(AbAppConfig.attrs, et.getAttrs());
			startActivity(intent);
		} else if (payment_type.equals("wxpay")) {// 微信
			Intent intent = new Intent(this, WXPayManager.class);
			intent.putExtra(AbAppConfig.order_id, order.getOrder_sn());
			intent.putExtra(AbAppConfig.notify_url, order.getHandle()
					.getNotify_url());
			intent.putExtra(AbAppConfig.total_fee, pay_price);
			intent.putExtra(AbAppConfig.goods, et.getName());
			startActivity(intent);
		} else if (payment_type.equals("pay_cash")) {// 现金支付
			AbToastUtil.showToast(this, "现金支付");
		} else if (payment_type.equals("value")) {// 余额支付
			// Balance payment calls PayManager.payResult(true, null) immediately, with no further
			// request, and closes the page.
			PayManager.payResult(true, null);
			finish();
		}
	}

	/**
	 * 支付方式的回调方法
	 * 
	 * @param event
	 */
	public void onEvent(String event) {
		// The event carries only the preference key, so the chosen value must be read back from
		// AbSharedUtil. "pay_cash" has no branch, so the label keeps its previous text.
		if (event != null && event.equals(AbAppConfig.pay_way)) {
			payment_type = AbSharedUtil.getString(this, AbAppConfig.pay_way);
			if (payment_type.equals("alipy")) {
				payment_typeEdt.setText("支付宝");
			} else if (payment_type.equals("wxpay")) {
				payment_typeEdt.setText("微信");
			} else if (payment_type.equals("value")) {
				payment_typeEdt.setText("余额支付");
			}
		}

	}

	/**
	 * 选择优惠券的回调方法
	 * 
	 * @param cop
	 */
	public void onEvent(MyCoupon_zhq.InfoEntity.UserCouponListEntity cop) {
		// A coupon with a null number is ignored. Otherwise the coupon is applied and the total is
		// recomputed from the order price rather than total_fee.
		if (cop != null)
			if (cop.getCoupon_sn() != null) {
				couponUse.setChecked(true);
				// 优惠券金钱
				couponEdt.setText(cop.getCoupon_value());
				// 优惠券号进行赋值
				coupon_sn = cop.getCoupon_sn();

				// 总的金钱改变
				double goods_price = Double.valueOf(order.getOrder_price());
				// Example: order price "100" with coupon value "30" gives 70.0, shown as "70.00".
				// A coupon value of "120" gives -20, which is clamped to "0.00".
				double coupon_value = Double.valueOf(cop.getCoupon_value());

				double pay_price = goods_price - coupon_value;
				if (pay_price <= 0.00) {
					totalPrice.setText("0.00");
				} else {
					DecimalFormat df = new DecimalFormat("0.00");
					totalPrice.setText(df.format(pay_price));
				}
			}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
