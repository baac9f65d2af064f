/*
 * Builds and submits a service order for a virtual-card product in an Android screen. `init` reads
 * the goods passed in the Intent and fills in the title, price, image and points. It shows the SMS
 * block when no session id is stored, and picks today as the default service date, or tomorrow
 * from 14:00 on. Click handlers let the user choose a date, a morning or afternoon slot, an
 * address, a coupon and a payment way. The chosen address, coupon and payment way come back
 * through EventBus `onEvent` callbacks, which write shared fields. On submit, the slot is checked
 * through `CheckServiceTimeUtils`, and `commit` then builds the form, posts it, and goes to
 * payment or the main screen depending on the reply.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.DefaultAddress;
import com.bradano.jiashi51.bean.HouseworkModel;
import com.bradano.jiashi51.bean.InfoOrder;
import com.bradano.jiashi51.bean.MyAddress_zhq;
import com.bradano.jiashi51.bean.MyCoupon_zhq;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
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
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;

/**虚拟卡*/
@ContentView(R.layout.activity_order_generated_2)
public class OrderGeneratedActivity_2 extends BaseActivtiy {

	/**
	 * Holds the phone and SMS-code inputs; `init` shows it only when the stored session id is
	 * empty.
	 */
	@ViewInject(R.id.get_sms_layout) private LinearLayout smsLayout;

	@ViewInject(R.id.order_generated_sms_edt)//短信验证码
	private EditText verifiEdt;
	@ViewInject(R.id.customer_name)//订单人姓名输入
	private TextView customerNameEdt;
	@ViewInject(R.id.customer_phone)//订单人手机号
	private TextView customerMobileEdt;
	@ViewInject(R.id.customer_address)//订单人详细地址
	private TextView customerAddressEdt;
	@ViewInject(R.id.order_generated_custom_et_area)//填写服务面积
	private EditText housing_areaEdt;
    @ViewInject(R.id.pay_coupon)
    private TextView couponEdt;
    @ViewInject(R.id.pay_coupon_use)
    private CheckBox couponUse;

	@ViewInject(R.id.order_generated_pay_way_text) //支付方式选择
	private TextView payment_typeEdt;
	@ViewInject(R.id.order_generated_beizhu)//备注
	private EditText menoEdt;

	@ViewInject(R.id.order_generated_data) //服务日期
	private TextView serviceDate;
	@ViewInject(R.id.order_generated_AM) //上午服务
	private TextView serviceTimeAM;
	@ViewInject(R.id.order_generated_PM) //下午服务
	private TextView serviceTimePM;
	@ViewInject(R.id.order_generated_total_price)//总价
	private TextView totalPrice;
	@ViewInject(R.id.order_generated_points) //积分
	private TextView points;
	@ViewInject(R.id.order_generated_product_card_type)//服务类型
	private TextView card;
	@ViewInject(R.id.get_sms_phone_edt)
	private EditText getSmsPhoneEdt;
	@ViewInject(R.id.order_generated_sms_no_received)
	private TextView noReceiveSms; //无法接受短信
	@ViewInject(R.id.order_generated_goods_price)//商品价格
	private TextView goodsPrice;
	@ViewInject(R.id.common_stv_title_blue)
	private TextView title; //title	
	@ViewInject(R.id.order_generated_custom_area_layout) //自定义面积布局
	private RelativeLayout areaLayout;
	@ViewInject(R.id.order_generated_image) //服务图片
	private ImageView image;
	@ViewInject(R.id.order_generated_title)
	private TextView titleText; //服务名称
	/**
	 * Read from the Intent in `init`; `commit`, the coupon toggle and the coupon event all read it
	 * without a null check, so the screen expects this extra to be present.
	 */
	private HouseworkModel.GoodsInfoEntity goods; //获取到的参数实体类
    private BaseApplication application;

	/**
	 * The pay-way key read from shared preferences under `AbAppConfig.pay_way`; it is set when the
	 * pay-way event arrives and read again in the submit success callback.
	 */
	String payment_type; //支付方式
	/**
	 * Starts as the stored value and is replaced by `info.session_id` from the SMS reply; while it
	 * is empty, the branch of `commit` taken when `login` returns true refuses to submit.
	 */
	private String session_id = ""; //
	/**
	 * Captured once when the activity is created and used as "now" for every later today check, so
	 * it does not move forward while the screen stays open.
	 */
	private Calendar calendar = Calendar.getInstance(); //日历类
	/**
	 * `yearNow`, `mouthNow` and `dayNow` hold the selected service date, with the month 1-based;
	 * created at 15:00 on the last day of a year, `init` rolls all three into the next year.
	 */
	private int yearNow = calendar.get(Calendar.YEAR); //获取年
	private int mouthNow = calendar.get(Calendar.MONTH) + 1; //获取月
	private int dayNow = calendar.get(Calendar.DAY_OF_MONTH);//获取日期 
	private String attrs = ""; //拼接特殊属性参数

	/**
	 * Keeps the last address delivered by the address event; nothing else in this class reads it.
	 */
	private MyAddress_zhq addr; //用户选中的收货地址
	/**
	 * Defaults to "1"; the pay-way event sets it to "2" only for "pay_cash".
	 */
	String pay_method ="1";//支付时的方式
    /**
     * Empty means no coupon, in which case `commit` leaves out the `coupon_sn` parameter.
     */
    String coupon_sn="";

	private String TAG = "OrderGeneratedActivity";

	/**
	 * Contact and address fields filled by the address events and cleared by the
	 * `no_default_address` event; `address_id` is set only when `BaseApplication.login` returns
	 * false.
	 */
	String address_id,true_name,mobile, province, city, district, address,housing_area,meno="",code,order_sn;
	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// `init` runs before the default-address lookup, so the views are injected and the
		// activity is registered with EventBus before the lookup starts.
		init();
        DefaultAddressUtils.getDefaultAddr(this);
        application=(BaseApplication) getApplicationContext();
	}

	/**
	 * 初始化布局控件，获取传递过来的参数
	 */
	public void init() {
		// Must come first: every `@ViewInject` field stays null until this call.
		ViewUtils.inject(this);
		// Paired with the unregister call in `onDestroy`; the `onEvent` methods receive nothing
		// before this point.
		EventBus.getDefault().register(this);
		card.setText("虚卡");

		goods =getIntent().getParcelableExtra(AbAppConfig.goods); //获取到的传递过来的数据
		String titlleString=getIntent().getStringExtra(AbAppConfig.title);
		if (titlleString!=null) {
			title.setText(titlleString);
		}
		if (goods!=null) {
			titleText.setText(goods.getGoods_name());
			goodsPrice.setText("￥"+goods.getGoods_price());
			totalPrice.setText(goods.getGoods_price());
			
			ImageLoader instance = ImageLoader.getInstance();
			// The image path is the goods content appended to the host with `File.separator`,
			// which is "/" on Android.
			instance.displayImage("http://www.homecare.example"+File.separator+goods.getContent(),image);//加载服务图片
			points.setText(goods.getPoint_get());//服务积分			
		}
		
		session_id = AbSharedUtil.getString(this, AbAppConfig.session_id);
		// An empty stored session id means the phone must be verified by SMS on this screen.
		if (AbStrUtil.isEmpty(session_id)) {
			smsLayout.setVisibility(View.VISIBLE);
		}else{
			smsLayout.setVisibility(View.GONE);
		}
		// Before 14:00 the default date is today; at 14:00 or later it is tomorrow. The text is
		// year-month-day with no zero padding, so the month of February shows as 2.
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if (hour<14) {
			serviceDate.setText(yearNow+"-"+mouthNow+"-"+dayNow);
		}else if(hour >=14){
			//14点以后默认预约第二天
			Calendar tomorrow = (Calendar) calendar.clone();
			// Works on a clone so that `calendar` keeps the creation time used by the AM/PM
			// checks; `add` carries month and year ends over correctly.
			tomorrow.add(Calendar.DAY_OF_MONTH, 1);
			yearNow = tomorrow.get(Calendar.YEAR);
			mouthNow = tomorrow.get(Calendar.MONTH) + 1;
			dayNow = tomorrow.get(Calendar.DAY_OF_MONTH);
			serviceDate.setText(yearNow+"-"+mouthNow+"-"+dayNow);
		}
	}

	/**
	 * `service_time` stays empty until a slot is picked, then holds `AbAppConfig.am` or
	 * `AbAppConfig.pm`.
	 */
	String service_date ="", service_time="";

	/**
	 * One handler, bound through the xUtils annotation, for every view id listed here.
	 */
	@OnClick({ R.id.order_generated_AM, R.id.order_generated_PM,R.id.pay_choose_coupon,R.id.order_generated_commit,
			R.id.common_iv_logo_blue, R.id.order_generated_data,R.id.customer_address_layout,R.id.common_righttv_blue,
			R.id.order_generated_sms_no_received,R.id.order_generated_pay_way_layout,R.id.pay_coupon_use})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_iv_logo_blue: // logo
			finish();
			break;
		case R.id.customer_address_layout: 
			// When `login` returns true this opens the add-address screen; otherwise it opens the
			// address list in choose mode, whose pick comes back as `onEvent(MyAddress_zhq)`.
			if (BaseApplication.login(this)) {
				Intent intent = new Intent(this,AddServiceAddressActivity.class);
				startActivity(intent);
			}else {
				Intent intent = new Intent(this, MyAddressActivity_zhq.class);
				intent.putExtra(AbAppConfig.choose_address, AbAppConfig.choose_address);
				startActivity(intent);
			}
			break;

		case R.id.order_generated_sms_no_received://请求验证码数据
			// The helper gets the phone field and the no-receive text; on success the listener
			// pulls `info.session_id` out of the reply JSON, and a reply of another shape throws
			// inside the callback.
			SMSVerification smsVerification = new SMSVerification(this,getSmsPhoneEdt,noReceiveSms);
			smsVerification.setListenser(new SMSVerification.SMSListenser() {
				@Override
				public void success(String data) {
					session_id = new JsonParser().parse(data).getAsJsonObject().get("info").getAsJsonObject().get("session_id").getAsString();
				}
			});
			break;
		case R.id.order_generated_commit:  //提交按钮
			//三个判断   服务日期，服务时间，用户选择的时间内是否有订单
			service_date =serviceDate.getText().toString();
			if (AbStrUtil.isEmpty(service_date)) {
				showToast(this, "请选择服务日期！");
				return;
			}
			if (AbStrUtil.isEmpty(service_time)) {
				showToast(this, "请选择服务时间！");
				return;
			}
            CheckServiceTimeUtils checkServiceTimeUtils = new CheckServiceTimeUtils(this);
            checkServiceTimeUtils.check(service_date, service_time).setListener(new CheckServiceTimeUtils.CheckTimeListener() {
                @Override
                public void success() {
                    commit();
                }
            });
			
			break;
		case R.id.order_generated_data:
			//设置日期时间外显的背景样式为默认,并清空服务时间
			serviceTimeAM.setBackgroundResource(R.drawable.shihua_radio_bg);
			serviceTimePM.setBackgroundResource(R.drawable.shihua_radio_bg);
			service_time = "";	
			//显示日期工具类
			DataPickerUtils pickerUtils = new DataPickerUtils(this);
			//DateListener(年，月，日)，AM（时），PM（时）
			pickerUtils.show().setCallBack(new DataPickerUtils.DateListener() {
				@Override
				public void choose(int year, int month, int day) {
					yearNow = year;
					// The picker month is 0-based, so March arrives as 2 and is stored as 3 to
					// match `mouthNow`.
					mouthNow=month+1;//月份从0开始
					dayNow=day;
					serviceDate.setText(yearNow+"-"+mouthNow+"-"+dayNow);//设置选择的时间
					service_date =serviceDate.getText().toString();
					serviceDate.setBackgroundResource(R.drawable.red_tv_bg);
				}
				//选中上午
				@Override
				public void chooseAM(int hour) {
					serviceTimeAM.setBackgroundResource(R.drawable.red_tv_bg);
					serviceTimePM.setBackgroundResource(R.drawable.shihua_radio_bg);
					service_time = AbAppConfig.am;
				}
                //选中下午的样式
				@Override
				public void choosePM(int hour) {
					serviceTimePM.setBackgroundResource(R.drawable.red_tv_bg);
					serviceTimeAM.setBackgroundResource(R.drawable.shihua_radio_bg);
					service_time = AbAppConfig.pm;
				}
			});
			break;
		case R.id.order_generated_AM: //上午
			//选中的日期是今天
			if (dayNow==calendar.get(Calendar.DAY_OF_MONTH) && mouthNow==(calendar.get(Calendar.MONTH)+1)&&yearNow==calendar.get(Calendar.YEAR)) {//系统当前时间
				//判断当前时间
				if (calendar.get(Calendar.HOUR_OF_DAY)<8) {//将当前时间设置为选中样式
					serviceTimeAM.setBackgroundResource(R.drawable.red_tv_bg);
					serviceTimePM.setBackgroundResource(R.drawable.shihua_radio_bg);
					service_time = AbAppConfig.am;
				}else{
					AbToastUtil.showToast(this, "很抱歉，今天上午预约完毕！");
				}
			}else{
				serviceTimeAM.setBackgroundResource(R.drawable.red_tv_bg);
				serviceTimePM.setBackgroundResource(R.drawable.shihua_radio_bg);
				service_time = AbAppConfig.am;
			}
			break;
		case R.id.order_generated_PM:
			//选中的日期是今天
			if (dayNow==calendar.get(Calendar.DAY_OF_MONTH) && mouthNow==(calendar.get(Calendar.MONTH)+1)&&yearNow==calendar.get(Calendar.YEAR)) {
				if (calendar.get(Calendar.HOUR_OF_DAY)<14) {
					serviceTimePM.setBackgroundResource(R.drawable.red_tv_bg);
					serviceTimeAM.setBackgroundResource(R.drawable.shihua_radio_bg);
					service_time = AbAppConfig.pm;
				}else{
					AbToastUtil.showToast(this, "很抱歉，今天已经预约完毕！");
				}
			}else{
				serviceTimePM.setBackgroundResource(R.drawable.red_tv_bg);
				serviceTimeAM.setBackgroundResource(R.drawable.shihua_radio_bg);
				service_time = AbAppConfig.pm;
			}
			break;
		case R.id.pay_choose_coupon://选择优惠券
			// The coupon list opens only when `login` returns false; the chosen coupon returns
			// through `onEvent(UserCouponListEntity)`.
			if (!BaseApplication.login(this)) {
				Intent intent = new Intent(this, MyReceivedCouponActivity_zhq.class);
				intent.putExtra(AbAppConfig.choose_coupon, AbAppConfig.choose_coupon);
				startActivity(intent);
			}else{
				AbToastUtil.showToast(this, "会员使用！");
			}
			break;
		case R.id.order_generated_pay_way_layout://选择支付方式
			// The chosen way is not returned here; it arrives as the `AbAppConfig.pay_way` string
			// event.
			Intent payWay=new Intent(this, PayWayActivity_zhq.class);
			startActivity(payWay);
			break;
		case R.id.pay_coupon_use:
			// Unchecking drops the coupon and restores the undiscounted price; checking the box
			// does nothing here, because the coupon event is what sets it checked.
			if (!couponUse.isChecked()) {
				coupon_sn ="";
				couponEdt.setText("");
				totalPrice.setText(goods.getGoods_price());//设置总价格
			}
			break;
		case R.id.common_righttv_blue: //拨打客服电话
			// Inherited from `BaseActivtiy`.
			callServiceHotline();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交数据
	 */
	private void commit() {
		String url ="http://www.homecare.example/api.php/Order-new_done.html";
		// Parameters are added in order and each failed check returns before the request is sent,
		// so a partial form is never posted.
		RequestParams params = new RequestParams();
		
		meno = menoEdt.getText().toString().trim();//备注
		// The memo and coupon are optional and are sent only when non-empty.
		if (!AbStrUtil.isEmpty(meno)) {
			params.addBodyParameter("meno", meno);
		}
		if (!AbStrUtil.isEmpty(coupon_sn)) {
			params.addBodyParameter("coupon_sn", coupon_sn);//选择的优惠券   
		}
		
		
		//goods获取父类传递的参数
		params.addBodyParameter("goods_id",goods.getGoods_id());							//商品ID
		params.addBodyParameter("goods_type", goods.getGoods_type());				//商品类型
		// Quantity is fixed at 1 and `card_type` at 3, which marks the virtual card.
		params.addBodyParameter("number", "1");														//商品数量
		params.addBodyParameter("goods_number", goods.getGoods_number()); //商品编号
		params.addBodyParameter("card_type", "3");												//服务类型   实卡为1 虚卡为3
		
		// Date and slot are re-read and re-checked even though `onClick` already checked them.
		service_date =serviceDate.getText().toString();
		if (AbStrUtil.isEmpty(service_date)) {
			showToast(this, "请选择服务日期！");
			return;
		}else{
			params.addBodyParameter("service_date", service_date);							//服务日期
		}
				
		if (AbStrUtil.isEmpty(service_time)) {
			showToast(this, "请选择服务时间！");
			return;
		}else{
			params.addBodyParameter("service_time", service_time);
		}
				
		// For example, date "Y-3-5" with the morning slot gives a card type, service date and
		// visit time joined by commas, with the slot written as the `AbAppConfig.am` value.
		attrs="卡类型：虚卡（电子卡号密码）,服务时间："+service_date+",上门时间："+service_time;
		params.addBodyParameter("attrs", attrs);
		
		// When `login` returns false, a saved `address_id` is sent and contact details are not.
		// When it returns true, a verified session id is required and the contact fields and SMS
		// code are sent instead.
		if (!BaseApplication.login(this)) {
			if (AbStrUtil.isEmpty(address_id)) {
				AbToastUtil.showToast(this, "请选择服务地址！");
				return;
			}
			params.addBodyParameter("address_id", address_id);                       	//已选择的地址id
			
			// `||` stops at the first failing `vfP` check, so only the first problem is reported.
			if (!vfP(housing_areaEdt, "服务面积")||!vfP(payment_typeEdt, "支付方式")) { 				//请输入服务面积，并选择支付方式
				return;
			}else{
				housing_area = housing_areaEdt.getText().toString().trim();	
				params.addBodyParameter("housing_area", housing_area);					//自定义面积
				params.addBodyParameter("payment_type", payment_type); 					//支付方式ID
				params.addBodyParameter("pay_method", pay_method);							//支付方式 在线支付是1 货到付款是2	
				params.addBodyParameter("session_id", session_id);										//手机验证之后的session_id 
			}		

		}else{
			if(AbStrUtil.isEmpty(session_id)){
				AbToastUtil.showToast(this, "请获取验证码！");
				return;
			}
			params.addBodyParameter("session_id", session_id);						//手机验证之后的session_id 
			// Checks run in the order name, address, SMS code, area and payment way, stopping at
			// the first failure.
			if (!vfP(customerNameEdt, "姓名")||!vfP(customerAddressEdt, "详细地址")||
					!vfP(verifiEdt, "短信验证码")||!vfP(housing_areaEdt, "服务面积") || !vfP(payment_typeEdt, "支付方式")) {

				return;
			}else{
				housing_area = housing_areaEdt.getText().toString().trim();	
				code = verifiEdt.getText().toString().trim();
				// These values come only from the address events; if no event has arrived yet they
				// are still null.
				params.addBodyParameter("true_name", true_name);							//订单人姓名
				params.addBodyParameter("mobile", mobile);										//手机号
				params.addBodyParameter("province", province);								//省
				params.addBodyParameter("city", city);														//市 
				params.addBodyParameter("district", district);										//区
				params.addBodyParameter("address", address);              			 			//详细地址
				params.addBodyParameter("housing_area", housing_area);						//自定义面积
				params.addBodyParameter("payment_type", payment_type); 					//支付方式ID
				params.addBodyParameter("pay_method", pay_method);							//支付方式 在线支付是1 货到付款是2			
				params.addBodyParameter("code", code);																//手机验证
			}
		}
		
		Log.i("123","submitting order");
		HttpUtilsHelper httpUtils = new HttpUtilsHelper(this);
		// The helper shows "提交中..." while the upload is in progress and calls back with the raw
		// reply.
		httpUtils.upLoadData(url,params,"提交中...").setCallBack(new HttpUtilsHelper.DataListener() {
			@Override
			public void success(String json) {
				Log.i("234",json.toString());
				payment_type = AbSharedUtil.getString(OrderGeneratedActivity_2.this, AbAppConfig.pay_way);
				// For the balance way "value", success is shown and the main screen opens on the
				// order list without reading the reply status.
				if (payment_type.equals("value")) {//如果支付方式为余额支付
					showToast(OrderGeneratedActivity_2.this,"提交成功！");
					Intent intent = new Intent(OrderGeneratedActivity_2.this, MainActivity.class);  // 提交成功后进入首页，设置订单查看位置是全部单
					intent.putExtra(AbAppConfig.show_orders, AbAppConfig.show_orders);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else
				{
					JsonObject object = new JsonParser().parse(json).getAsJsonObject();
					if (object!=null) {
						String status = object.get("status").getAsString();
						// A status of "0" means the server rejected the order, and its `info` text
						// is shown.
						if (status!=null&&status.equals("0")) {
							showToast(OrderGeneratedActivity_2.this, object.get("info").getAsString());
						}else{
							InfoOrder order = GsonHelper.getInstance().parser(json, InfoOrder.class);
							showToast(OrderGeneratedActivity_2.this,"提交成功！");	
							// A positive `order_price` opens payment with the order id; "0.00"
							// parses to 0 and goes to the main screen instead.
							if (Double.parseDouble(order.getInfo().getOrder_price())>0) {//线上支付
								Intent intent = new Intent(OrderGeneratedActivity_2.this,PayActivity.class); // 提交成功后直接进入订单支付
								intent.putExtra(AbAppConfig.order_id, order.getInfo().getOrder_id());
								startActivity(intent);
								//跳转到支付的时候，登录成功，
								if (BaseApplication.login(getApplicationContext())) {
									AbSharedUtil.putString(OrderGeneratedActivity_2.this,AbAppConfig.session_id, session_id);
									EventBus.getDefault().post(AbAppConfig.user_login_ok);
								}
							}
							else
							{
								Intent intent = new Intent(OrderGeneratedActivity_2.this, MainActivity.class);  // 提交成功后进入首页，设置订单查看位置是全部单
								intent.putExtra(AbAppConfig.show_orders, AbAppConfig.show_orders);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
						}
					}
				}
			}

			@Override
			public void fail(HttpException error, String msg) {
				// A failed request is only logged; the user sees no message here.
				Log.i("234",msg.toString());
			}
		});
	}
    protected boolean chooseToady;

	/**
	 * 获取event发送的数据，选择优惠券和收货地址的返回
	 */
    public void onEvent(String event){
        // For the pay-way event, the stored key is mapped to a label and a `pay_method`; an
        // unknown key leaves both unchanged.
        if (event!=null&&event.equals(AbAppConfig.pay_way)) {
            payment_type = AbSharedUtil.getString(OrderGeneratedActivity_2.this,AbAppConfig.pay_way);
            if (payment_type.equals("alipy")) {
                payment_typeEdt.setText("支付宝");
                pay_method="1";
            }else if(payment_type.equals("wxpay")){
                payment_typeEdt.setText("微信");
                pay_method="1";
            }
            else if(payment_type.equals("pay_cash")){
                payment_typeEdt.setText("现金支付");
                pay_method="2";
            }
            else if(payment_type.equals("value")){
                payment_typeEdt.setText("余额支付");
                pay_method="1";
            }
        }
        if (event!=null&&event.equals(AbAppConfig.addres_change)) {//地址改变
			// The reply of the new lookup arrives through `onEvent(DefaultAddress)`.
			DefaultAddressUtils.getDefaultAddr(this);//重新获取默认地址
		}
        if (event!=null&&event.equals(AbAppConfig.no_default_address)) {
            // Clears every address field, so `commit` then asks for an address in the branch where
            // `login` returns false.
            true_name = "";
            mobile = "";
            customerNameEdt.setText(getResources().getString(R.string.add_address)); //添加服务地址
            customerMobileEdt.setText(mobile);
            province = "";
            city = "";
            district = "";
            address = "";
            customerAddressEdt.setText("");
            address_id = "";
        }
    }
    /**
	 * 选择优惠券 的返回值
	 */
	public void onEvent(MyCoupon_zhq.InfoEntity.UserCouponListEntity cop) {	
		
		// Ignored unless the coupon has a serial. Both amounts are parsed with `Double.valueOf`,
		// so a non-numeric value throws. A price of 120 with a coupon of 20 shows 100.00; a coupon
		// of 150 is clamped to 0.00.
		if (cop != null &&cop.getCoupon_sn()!=null) {
            couponUse.setChecked(true);
            couponEdt.setText(cop.getCoupon_value());//获取优惠券金额
			coupon_sn = cop.getCoupon_sn();
            double price = Double.valueOf(goods.getGoods_price());
            double coupon = Double.valueOf(cop.getCoupon_value());
            double v = price - coupon;
            if (v<=0) {
                totalPrice.setText("0.00");
            }else{
                DecimalFormat decimalFormat=new DecimalFormat("0.00");
                totalPrice.setText(decimalFormat.format(v));
            }
		}
	}
	/**
	 * 选择收货地址的返回值
     *
     * refresh true_name mobile province city district address
	 */
	public void onEvent(MyAddress_zhq addr) {	
		
		// The display combines province, city and district names with the street, while the codes
		// are kept for the form.
		if (addr != null) {
	        this.addr = addr;
			true_name = addr.getTrue_name();
            mobile = addr.getMobile();
            customerNameEdt.setText(true_name);
            customerMobileEdt.setText(mobile);
            province = addr.getProvince();
            city = addr.getCity();
            district = addr.getDistrict();
            address = addr.getStreet();
            customerAddressEdt.setText(addr.getProvince_name()+addr.getCity_name()+				//详细地址
                    addr.getDistrict_name()+address);
            // The id is kept only when `login` returns false, which is the only branch of `commit`
            // that sends it.
            if (addr.getAddress_id()!=null&&!BaseApplication.login(this)) {
				address_id = addr.getAddress_id();
			}
		}
	}
	/**
	 * 默认收货地址的返回值
	 */
	public void onEvent(DefaultAddress defaultAddress) {	
		if (defaultAddress != null ) {
			// Same field mapping as the chosen-address event, read from the reply's `info` object.
			DefaultAddress.InfoEntity addr = defaultAddress.getInfo();
			true_name = addr.getTrue_name();
			mobile = addr.getMobile();
			customerNameEdt.setText(true_name);
			customerMobileEdt.setText(mobile);
			province = addr.getProvince();
			city = addr.getCity();
			district = addr.getDistrict();
			address = addr.getStreet();
			customerAddressEdt.setText(addr.getProrowince_name()+addr.getCity_name()+				//详细地址
					addr.getDistrict_name()+address);	
			// As with a chosen address, the id is stored only when `login` returns false.
			if (addr.getAddress_id()!=null&&!BaseApplication.login(this)) {
				address_id = addr.getAddress_id();
			}
		}
	}

	/**
	 * 销毁订阅者事件
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops event delivery to this finished activity.
		EventBus.getDefault().unregister(this);
	}
}
