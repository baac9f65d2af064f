/*
 * Shows one fast-reserve goods item passed in by intent, lets the user pick a service date, a
 * morning or afternoon period, an address and an optional remark, and then posts the order. The
 * chosen date lives in yearNow, mouthNow and dayNow, and the period in period. The address ids and
 * texts are filled in by the EventBus onEvent handlers, either from a picked address or from the
 * default-address lookup started in onCreate. Submitting runs CheckServiceTimeUtils first, and
 * only its success callback calls commit(). commit() validates the fields, sends the request and,
 * on success, stores session_id and jumps to the orders list.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.DefaultAddress;
import com.bradano.jiashi51.bean.FastReserveModel;
import com.bradano.jiashi51.bean.MyAddress_zhq;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.popwindow.RemarkPopuWindow_hx;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbStrUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.util.CheckServiceTimeUtils;
import com.bradano.jiashi51.util.DataPickerUtils;
import com.bradano.jiashi51.util.DefaultAddressUtils;
import com.bradano.jiashi51.util.SMSVerification;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Calendar;

public class DetailFastReserveActivity_hx extends BaseActivtiy implements
		RemarkPopuWindow_hx.RemarkListener {
	static final int ORDER_TIME = 2183;
	/**
	 * Item read from the intent in init(); its id is sent as "id" in commit().
	 */
	FastReserveModel.InfoEntity.CatListEntity.GoodsListEntity goods;
	@ViewInject(R.id.detailFast_goods_img)
	ImageView goodImg;
	@ViewInject(R.id.detailFast_goods_price)
	TextView goodsPrice;
	@ViewInject(R.id.detailFast_goods_desc)
	TextView goodsDesc;

	@ViewInject(R.id.common_righttv_blue)
	TextView Topright;

	@ViewInject(R.id.common_stv_title_blue)
	TextView Toptitle;

	@ViewInject(R.id.detailFast_goods_remark)
	private TextView remark;
	@ViewInject(R.id.fastReserve_scrollview)
	ScrollView scrollView;

	@ViewInject(R.id.order_generated_data)
	private TextView serviceDate;
	@ViewInject(R.id.order_generated_AM)
	private TextView serviceTimeAM;
	@ViewInject(R.id.order_generated_PM)
	private TextView serviceTimePM;
	@ViewInject(R.id.customer_name)
	private TextView customerNameEdt;
	@ViewInject(R.id.customer_address)
	private TextView customerAddressEdt;
	@ViewInject(R.id.customer_address_layout)
	private RelativeLayout customerAddresslayout;
	@ViewInject(R.id.customer_phone)
	private TextView customerMobileEdt;
	@ViewInject(R.id.customer_address_arrow)
	private ImageView arrow;
	private MyAddress_zhq addr;
	@ViewInject(R.id.get_sms_phone_edt)
	private EditText getSmsPhoneEdt;
	@ViewInject(R.id.order_generated_sms_edt)
	private EditText verifiEdt;
	@ViewInject(R.id.order_generated_sms_no_received)
	private TextView noReceiveSms;
	@ViewInject(R.id.get_sms_layout)
	private LinearLayout smsLayout;
	@ViewInject(R.id.get_sms_layout2)
	private FrameLayout smsLayout2;
	RemarkPopuWindow_hx remarkPopuWindow;
	/**
	 * Captured when the activity is built; the AM/PM handlers replace it with a fresh instance at
	 * click time so hour checks use the current time.
	 */
	private Calendar calendar = Calendar.getInstance();
	private int yearNow = calendar.get(Calendar.YEAR);
	/**
	 * Calendar.MONTH is zero-based, so one is added for display and comparison, e.g. MONTH 2
	 * becomes 3 for March; every later assignment keeps this one-based form.
	 */
	private int mouthNow = calendar.get(Calendar.MONTH) + 1;
	private int dayNow = calendar.get(Calendar.DAY_OF_MONTH);
	String service_start;
	String session_id;
	/**
	 * Empty until a period is chosen, "1" for morning and "2" for afternoon; commit() refuses to
	 * send while it is empty.
	 */
	String period = "";
	String true_name;// 联系人
	String phone;// 联系电话
	String num;
	String province;// 服务地址所在省份
	String city;// 服务地址所在城市
	String district;// 服务地址所在县区
	String address;
	String content;// 备注
	String code;// 短信验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fastreserce_detail_hx);
		// Registration comes before the DefaultAddressUtils call, so any event that call posts can
		// reach the onEvent handlers here.
		EventBus.getDefault().register(this);
		ViewUtils.inject(this);
		init();
		DefaultAddressUtils.getDefaultAddr(this);
	}

	/**
	 * Makes the image fill the screen width at a 4:3 ratio, e.g. a 1080-pixel-wide screen gives an
	 * 810-pixel height; the cast requires the view's parent to be a LinearLayout.
	 */
	private void setImgSize(ImageView logo) {
		int width = BaseApplication.screenWidth;
		LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) logo
				.getLayoutParams();
		imgParams.width = width;
		imgParams.height = width * 3 / 4;
		logo.setLayoutParams(imgParams);
		// Resizing can move the content, so the scroll view is sent back to the top.
		scrollView.smoothScrollTo(0, 0);// 控制ScrollView滚动至最顶部
	}

	public void init() {
		Topright.setVisibility(View.GONE);
		if (getIntent() != null) {
			goods = getIntent().getParcelableExtra(AbAppConfig.fast_reserve);
			goodsPrice.setText("价格：" + goods.getGoods_price());
			goodsDesc.setText("描述：" + goods.getDesc());
			Toptitle.setText(goods.getGoods_short());
			// 设置图片大小
			setImgSize(goodImg);
			ImageLoader.getInstance().displayImage(
					"http://www.homeservice.example" + File.separator + goods.getGoods_img(),
					goodImg);
		}
		// The popup calls back into remark() with the entered text.
		remarkPopuWindow = new RemarkPopuWindow_hx(this, null);
		remarkPopuWindow.setListener(this);
		// When login() returns true, the SMS phone and code inputs are shown, and commit() then
		// requires both session_id and a code.
		if (BaseApplication.login(this)) {
			smsLayout.setVisibility(View.VISIBLE);
			smsLayout2.setVisibility(View.VISIBLE);
		} else {
			smsLayout.setVisibility(View.GONE);
			smsLayout2.setVisibility(View.GONE);
		}
		// 如果当前时间下午2点之前，显示当天为预约日期，如果过了下午2点，显示第二天的日期
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if (hour < 14) {
			// 如果当前时间为2点之前，显示为当天日期
			serviceDate.setText(yearNow + "-" + mouthNow + "-" + dayNow);
		} else if (hour >= 14) {// 如果超过下午2点则显示为第二天日期
			// Cloned so the shared calendar keeps the current time; add() rolls over month and
			// year, e.g. the last day of a month at 15:00 becomes day 1 of the next month.
			Calendar tomorrow = (Calendar) calendar.clone();
			tomorrow.add(Calendar.DAY_OF_MONTH, 1);
			yearNow = tomorrow.get(Calendar.YEAR);
			mouthNow = tomorrow.get(Calendar.MONTH) + 1;
			dayNow = tomorrow.get(Calendar.DAY_OF_MONTH);
			serviceDate.setText(yearNow + "-" + mouthNow + "-" + dayNow);
		}
		// Stored session id; a successful SMS request replaces it, and commit() writes the value
		// it sends back to storage.
		session_id = AbSharedUtil.getString(this, AbAppConfig.session_id);

	}

	/**
	 * xUtils routes clicks on every listed view id to this method.
	 */
	@OnClick({ R.id.common_iv_logo_blue, R.id.common_righttv_blue,
			R.id.detailFast_beizhu_layout, R.id.order_generated_data,
			R.id.order_generated_AM, R.id.order_generated_PM,
			R.id.detailFast_commit_order, R.id.order_generated_sms_no_received,
			R.id.customer_address_layout })
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.common_iv_logo_blue:
			finish();
			break;
		case R.id.common_righttv_blue:
			// 热线电话
			callServiceHotline();
			break;
		case R.id.detailFast_beizhu_layout:

			remarkPopuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// 选择服务时间
		case R.id.order_generated_data:
			// A new date clears both highlights and the period, so a period picked for an earlier
			// date is not kept; the picker's chooseAM/choosePM callbacks set the period without
			// the same-day hour checks below.
			serviceTimeAM.setBackgroundResource(R.drawable.shihua_radio_bg);
			serviceTimePM.setBackgroundResource(R.drawable.shihua_radio_bg);
			period = "";
			new DataPickerUtils(this).show().setCallBack(
					new DataPickerUtils.DateListener() {
						@Override
						public void choose(int year, int monthOfYear,
								int dayOfMonth) {
							yearNow = year;
							mouthNow = monthOfYear + 1;
							dayNow = dayOfMonth;
							serviceDate.setText(yearNow + "-" + mouthNow + "-"
									+ dayNow);
							serviceDate
									.setBackgroundResource(R.drawable.red_tv_bg);
							service_start = serviceDate.getText().toString();
						}

						@Override
						public void chooseAM(int hour) {
							serviceTimeAM.setBackgroundResource(R.drawable.red_tv_bg);
							serviceTimePM
									.setBackgroundResource(R.drawable.shihua_radio_bg);
							period = "1";
						}

						@Override
						public void choosePM(int hour) {
							serviceTimePM.setBackgroundResource(R.drawable.red_tv_bg);
							serviceTimeAM
									.setBackgroundResource(R.drawable.shihua_radio_bg);
							period = "2";
						}
					});
			break;
		// 上午
		case R.id.order_generated_AM:
			// 点击事件的时候获取当前时间，用于区分当天时间，和点击以后的时间
			calendar = Calendar.getInstance();
			// Morning is only restricted for today: it can be picked before 08:00 (e.g. at 07:30),
			// and at 09:00 a toast is shown instead; any other date is always accepted.
			if (dayNow == calendar.get(Calendar.DAY_OF_MONTH)
					&& mouthNow == calendar.get(Calendar.MONTH) + 1
					&& yearNow == calendar.get(Calendar.YEAR)) {
				// 小时数小于8,可以继续预约上午，反之则显示提示信息
				if (calendar.get(Calendar.HOUR_OF_DAY) < 8) {
					serviceTimeAM.setBackgroundResource(R.drawable.red_tv_bg);
					serviceTimePM.setBackgroundResource(R.drawable.shihua_radio_bg);
					period = "1";
				} else {
					AbToastUtil.showToast(this, "很抱歉，今天上午预约完毕！");
				}
			} else {
				serviceTimeAM.setBackgroundResource(R.drawable.red_tv_bg);
				serviceTimePM.setBackgroundResource(R.drawable.shihua_radio_bg);
				period = "1";
			}
			break;
		// 下午时间段
		case R.id.order_generated_PM:
			// 点击事件的时候获取当前时间，用于区分当天时间，和点击以后的时间
			calendar = Calendar.getInstance();
			// 当天日期=当前日期时，14点前可以预约下午
			if (dayNow == calendar.get(Calendar.DAY_OF_MONTH)
					&& mouthNow == calendar.get(Calendar.MONTH) + 1
					&& yearNow == calendar.get(Calendar.YEAR)) {
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				// For today the afternoon closes at 14:00, e.g. 13:59 is accepted and 14:00 shows
				// the toast; other dates are always accepted.
				if (hour < 14) {
					serviceTimePM.setBackgroundResource(R.drawable.red_tv_bg);
					serviceTimeAM.setBackgroundResource(R.drawable.shihua_radio_bg);
					period = "2";
				} else if (hour >= 14) {
					AbToastUtil.showToast(this, "很抱歉，今天已经预约完毕！");
				}
			} else {
				serviceTimePM.setBackgroundResource(R.drawable.red_tv_bg);
				serviceTimeAM.setBackgroundResource(R.drawable.shihua_radio_bg);
				period = "2";
			}
			break;
		// 获取验证码
		case R.id.order_generated_sms_no_received:
			// Requests a code for the number typed in getSmsPhoneEdt; the success reply must be
			// JSON with info.session_id, which replaces the stored session id.
			new SMSVerification(this, getSmsPhoneEdt, noReceiveSms)
					.setListenser(new SMSVerification.SMSListenser() {
						@Override
						public void success(String data) {
							session_id = new JsonParser().parse(data)
									.getAsJsonObject()
									.get("info")
									.getAsJsonObject()
									.get("session_id")
									.getAsString();
						}
					});
			break;
		case R.id.detailFast_commit_order:
			// 定义个属性保存日期和时段，传过去
			service_start = serviceDate.getText().toString();
			if (AbStrUtil.isEmpty(service_start)) {
				// 服务日期为空
				showToast(this, "请选择服务日期！");
				return;
			}
			// Any period other than "1", including an unset one, maps to AbAppConfig.pm; commit()
			// checks period itself before sending.
			String service_time = (period.equals("1")) ? AbAppConfig.am
					: AbAppConfig.pm;
			if (AbStrUtil.isEmpty(service_time)) {
				showToast(this, "请选择服务时间！");
				return;
			}
			// 时间判断
			new CheckServiceTimeUtils(this).check(service_start, service_time)
					.setListener(new CheckServiceTimeUtils.CheckTimeListener() {
						@Override
						public void success() {
							// 提交订单到服务器
							commit();
						}
					});
			break;
		// 我的地址
		case R.id.customer_address_layout:
			/**************** 地址选择处理 ****************/
			if (BaseApplication.login(this)) {
				// 如果已经获取过地址，则把地址带过去
				if (addr != null) {
					Intent intent = new Intent(this,
							AddServiceAddressActivity.class);
					intent.putExtra(AbAppConfig.address, addr);
					startActivity(intent);
				} else {
					startActivity(new Intent(this,
							AddServiceAddressActivity.class));
				}
			} else {
				// 非登录状态，跳转到地址列表
				Intent intent = new Intent(this, MyAddressActivity_zhq.class);
				intent.putExtra(AbAppConfig.choose_address,
						AbAppConfig.choose_address);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order (date, period, name, address text, phone), and the first one
	 * that fails stops the submission. Province, city, district and address come from the onEvent
	 * handlers, not from the text views, so they stay null if no address event has arrived.
	 */
	private void commit() {
		String url = "http://www.homeservice.example/api.php/Package-deal_services.html";
		RequestParams params = new RequestParams();

		/************* 服务日期 *************/
		service_start = serviceDate.getText().toString();
		if (AbStrUtil.isEmpty(service_start)) {
			// 服务日期为空
			showToast(this, "请选择服务日期！");
			return;
		} else {
			params.addBodyParameter("service_start", service_start);
		}

		/********** 服务时间段 **********/
		if (AbStrUtil.isEmpty(period)) {
			showToast(this, "请选择服务时间！");
			return;
		} else {
			params.addBodyParameter("period", period);
		}

		/********** 联系人姓名 **********/
		if (vfP(customerNameEdt, "姓名")) {
		} else {
			return;
		}

		/********** 详细地址 **********/
		if (vfP(customerAddressEdt, "详细地址")) {
		} else {
			return;
		}
		/********** 手机 **********/
		if (vfP(customerMobileEdt, "手机")) {
		} else {
			return;
		}
		// 联系人姓名
		true_name = customerNameEdt.getText().toString().trim();
		// 联系人手机
		phone = customerMobileEdt.getText().toString().trim();
		// 商品id
		params.addBodyParameter("id", goods.getGoods_id());
		// 购买数量
		params.addBodyParameter("num", "1");
		// 联系人
		params.addBodyParameter("true_name", true_name);
		// 服务地址所在省份Id
		params.addBodyParameter("province", province);
		// 服务地址所在县区Id
		params.addBodyParameter("district", district);
		// 服务地址所在城市Id
		params.addBodyParameter("city", city);
		// 联系人手机
		params.addBodyParameter("phone", phone);
		// 服务地址详细信息
		params.addBodyParameter("address", address);
		// 备注信息
		params.addBodyParameter("content", content);

		// Logged-in users must have a session id from the SMS step and a typed code; otherwise the
		// stored session id is sent as it is, even if empty.
		if (BaseApplication.login(this)) {
			if(AbStrUtil.isEmpty(session_id)){
				AbToastUtil.showToast(this, "请获取验证码！");
				return;
			}
			params.addBodyParameter("session_id", session_id);
			code = verifiEdt.getText().toString().trim();
			if(AbStrUtil.isEmpty(code)){
				AbToastUtil.showToast(this, "请输入验证码！");
				return;
			}
			// 短信验证码
			params.addBodyParameter("code", code);// 验证码
		}else{
			params.addBodyParameter("session_id", session_id);
		}

		helper = new HttpUtilsHelper(this);

		helper.upLoadData(url, params, "快速预定中...").setCallBack(
				new HttpUtilsHelper.DataListener() {
					@Override
					public void success(String json) {
						// 提交成功就跳转预约单列表页，并finish当前页
						Intent intent = new Intent(DetailFastReserveActivity_hx.this,
								MainActivity.class);
						intent.putExtra(AbAppConfig.show_orders, AbAppConfig.show_orders);
						// CLEAR_TOP removes any activities above an existing MainActivity, so the
						// user lands on the orders view rather than going back into this flow.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						// The session id used for this order is saved and user_login_ok is posted
						// before this screen closes.
						AbSharedUtil.putString(DetailFastReserveActivity_hx.this, AbAppConfig.session_id, session_id);
						EventBus.getDefault().post(AbAppConfig.user_login_ok);
						finish();
					}

					@Override
					public void fail(HttpException exception, String msg) {
					}
				});
	}

	@Override
	public void remark(String content) {
		// Kept for commit(), which sends it as "content"; it stays null if no remark was entered.
		this.content=content;
		remark.setText(content);
	}

	// 选好服务地址后，EventBus接收消息并将地址数据赋值
	public void onEvent(MyAddress_zhq addr) {
		if (addr != null) {
			// Remembered so that opening the address screen again passes this address along.
			this.addr = addr;
			// 页面展示的地址信息赋值，只有在用户选择了地址才能填充
			true_name = addr.getTrue_name();
			phone = addr.getMobile();
			customerNameEdt.setText(true_name);
			customerMobileEdt.setText(phone);
			// Ids are kept for the request, while the text view shows the joined names plus the
			// street.
			province = addr.getProvince();
			city = addr.getCity();
			district = addr.getDistrict();
			address = addr.getStreet();
			customerAddressEdt.setText(addr.getProvince_name()
					+ addr.getCity_name() + addr.getDistrict_name() + address);
		}
	}

	// 默认地址获取
	public void onEvent(DefaultAddress defaultAddress) {
		// Fills the same fields as a picked address but does not set addr, so the address screen
		// later opens without one.
		if (defaultAddress != null) {
			DefaultAddress.InfoEntity addr = defaultAddress.getInfo();
			true_name = addr.getTrue_name();
			phone = addr.getMobile();
			customerNameEdt.setText(true_name);
			customerMobileEdt.setText(phone);
			province = addr.getProvince();
			city = addr.getCity();
			district = addr.getDistrict();
			address = addr.getStreet();
			customerAddressEdt.setText(addr.getProrowince_name()
					+ addr.getCity_name() + addr.getDistrict_name() + address);
		}
	}

	// 地址变更后，去获取新的默认地址
	public void onEvent(String event) {
		// After an address change the default is fetched again and comes back through
		// onEvent(DefaultAddress).
		if (event != null && event.equals(AbAppConfig.addres_change)) {
			DefaultAddressUtils.getDefaultAddr(this);
		}
		// 没有默认地址
		if (event != null && event.equals(AbAppConfig.no_default_address)) {
			// With no default address every address field is cleared, and the name view shows the
			// add-address prompt instead of a name.
			true_name = "";
			phone = "";
			customerNameEdt.setText(getResources()
					.getString(R.string.add_address));
			customerMobileEdt.setText(phone);
			province = "";
			city = "";
			district = "";
			address = "";
			customerAddressEdt
					.setText("");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so EventBus stops delivering to this finished activity.
		EventBus.getDefault().unregister(this);
	}

}
