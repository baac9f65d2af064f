/*
 * Books a service appointment for one package of a card. The intent supplies order_goods_id,
 * service_id and the firstTime flag; loadData then fetches the customer's addresses and the card
 * booking, showing the first address and keeping the booking id. The user chooses a date through
 * DataPickerUtils and a morning or afternoon period, and submitting runs CheckServiceTimeUtils
 * before orderService posts the booking. On success an order_service_success event goes out on
 * EventBus and the screen closes. Address changes arrive as EventBus events, either a
 * MyAddress_zhq to show or an addres_change string that reloads everything.
 */
package com.bradano.jiashi51.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.MyAddress_zhq;
import com.bradano.jiashi51.bean.OrderCheckBean;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.helper.StringRequest;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbStrUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.util.CheckServiceTimeUtils;
import com.bradano.jiashi51.util.DataPickerUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

/**
 * 类描述：预约服务页面，选择地址、日期和时段后提交预约
 */
public class OrderServiceAdressActivity extends BaseActivtiy {

	/**
	 * Tag under which loadData's request is queued.
	 */
	private String TAG = "OrderService";

	@ViewInject(R.id.common_stv_title)
	private TextView Toptitle;
	@ViewInject(R.id.common_righttv)
	private TextView phone;

	@ViewInject(R.id.customer_address_layout)
	private RelativeLayout customerAddresslayout;
	@ViewInject(R.id.customer_phone)
	private TextView customerMobileEdt;
	@ViewInject(R.id.customer_name)
	private TextView customerNameEdt;
	@ViewInject(R.id.customer_address)
	private TextView customerAddressEdt;
	@ViewInject(R.id.customer_address_arrow)
	private ImageView arrow;
	@ViewInject(R.id.OrderTime_orderDate_tv)
	private TextView act_timeEdt;
	@ViewInject(R.id.OrderTime_orderTime_tv)
	private TextView peroidEdt;
	@ViewInject(R.id.order_tip)
	private TextView tip;

	/**
	 * First entry of info.cardbooking from the last load; only its booking id is sent with the
	 * order.
	 */
	private OrderCheckBean cardbooking;
	private Dialog dialog;

	/**
	 * Time the activity was created; init reads the hour from it to pick the default date, and the
	 * period button replaces it with the current time.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * yearNow, mouthNow and dayNow hold the selected date with a 1-based month, starting at today
	 * or tomorrow and updated by the date picker.
	 */
	private int yearNow = calendar.get(Calendar.YEAR);// 得到当前年份
	private int mouthNow = calendar.get(Calendar.MONTH) + 1;// 月份从0开始
	private int dayNow = calendar.get(Calendar.DAY_OF_MONTH);
	private String order_goods_id;
	private String service_id;
	/**
	 * Must arrive in the intent, since init calls equals on it. "1" shows the address arrow and
	 * tip, makes the address row clickable and lets orderService send typed address fields when no
	 * address_id is set.
	 */
	private String firstTime = "";
	private String true_name;
	private String mobile;
	private String province;
	private String city;
	private String district;
	private String street;
	private String session_id = "";
	/**
	 * Date as shown, year-month-day without zero padding, so month 3 day 5 reads as year-3-5.
	 */
	private String act_time = "";
	/**
	 * Sent as "1" for morning and "2" for afternoon; empty until one is chosen and cleared
	 * whenever the date picker opens.
	 */
	private String period = "";
	private String booking_id = "";
	/**
	 * Empty means no saved address is selected; showAddr decides when it is set.
	 */
	private String address_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_adress);
		// Views are injected before init touches them, and the EventBus subscription is made
		// before the first load.
		ViewUtils.inject(this);
		EventBus.getDefault().register(this);
		init();
		loadData();

	}

	@SuppressWarnings("deprecation")
	private void init() {
		Toptitle.setText("预约服务");
		phone.setText("");
		phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);
		order_goods_id = this.getIntent().getStringExtra(
				AbAppConfig.order_goods_id);
		service_id = this.getIntent().getStringExtra(AbAppConfig.service_id);
		firstTime = this.getIntent().getStringExtra(AbAppConfig.firstTime);
		session_id = AbSharedUtil.getString(this, AbAppConfig.session_id);
		if (firstTime.equals("1")) {
			arrow.setVisibility(View.VISIBLE);
			tip.setVisibility(View.VISIBLE);
		}else{
			arrow.setVisibility(View.GONE);
			tip.setVisibility(View.GONE);
		}
		// From 14:00 on the default date moves to tomorrow; a copy is advanced so calendar keeps
		// the creation time, and Calendar.add carries over month and year ends, so day 31 of a
		// 31-day month becomes day 1 of the next month.
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if (hour < 14) {
			act_timeEdt.setText(yearNow + "-" + mouthNow + "-" + dayNow);
		} else if (hour >= 14) {
			Calendar next = (Calendar) calendar.clone();
			next.add(Calendar.DAY_OF_MONTH, 1);
			yearNow = next.get(Calendar.YEAR);
			mouthNow = next.get(Calendar.MONTH) + 1;
			dayNow = next.get(Calendar.DAY_OF_MONTH);
			act_timeEdt.setText(yearNow + "-" + mouthNow + "-" + dayNow);
		}

	}

	public void loadData() {
		dialog = loadingDialog(this, "准备中..");
		dialog.show();
		// GET request with the session id, the service id (sent as server_id) and the order goods
		// id; it runs on create and again after an addres_change event.
		String Url = "https://www.service.example" + "/api.php/User-reserve_item.html?"
				+ "session_id="
				+ AbSharedUtil.getString(this, AbAppConfig.session_id)
				+ "&server_id=" + service_id + "&order_goods_id="
				+ order_goods_id;
		StringRequest request = new StringRequest(Url,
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
		BaseApplication.getInstance().addToRequestQueue(request, TAG);

	}

	/**
	 * Reads info.list_address and info.cardbooking without checking a status field, so both have
	 * to be arrays inside an info object. The first address, if any, becomes the current one; with
	 * none, every address field and address_id are emptied and the name view shows the add-address
	 * prompt. booking_id keeps its previous value when cardbooking is empty.
	 */
	private void init_view(String json) {
		JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
		if (jsonObject != null
				&& jsonObject.get("info") != null) {
			{
				String list_address_json = jsonObject.get("info")
						.getAsJsonObject().get("list_address").getAsJsonArray()
						.toString();
				List<MyAddress_zhq> address_lists = new Gson().fromJson(list_address_json,
						new TypeToken<List<MyAddress_zhq>>() {
						}.getType());
				if (address_lists != null && address_lists.size() > 0) {
					MyAddress_zhq addr = address_lists.get(0);
					if (addr != null) {
						showAddr(addr);
					}

				} else {
					true_name = "";
					mobile = "";
					customerNameEdt.setText(getResources().getString(R.string.add_address));
					customerMobileEdt.setText(mobile);
					province = "";
					city = "";
					district = "";
					street = "";
					customerAddressEdt.setText("");
					address_id = "";
				}
				String cardbooking_json = jsonObject.get("info")
						.getAsJsonObject().get("cardbooking").getAsJsonArray()
						.toString();
				List<OrderCheckBean> cardbooking_list = new Gson().fromJson(cardbooking_json,
						new TypeToken<List<OrderCheckBean>>() {
						}.getType());
				if (cardbooking_list != null && cardbooking_list.size() > 0) {
					cardbooking = cardbooking_list.get(0);
					 booking_id = cardbooking.getBooking_id();
				}
				
			}
		}

	}

	@OnClick({ R.id.common_iv_logo, R.id.common_righttv,
			R.id.order_adress_order, R.id.customer_address_layout,
			R.id.OrderTime_orderDate, R.id.OrderTime_orderTime_layout })
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.order_adress_order:
			// Submitting only checks that the date and the displayed period are not empty;
			// orderService runs solely from the success callback of CheckServiceTimeUtils.
			act_time = act_timeEdt.getText().toString();
			if (AbStrUtil.isEmpty(act_time)) {
				AbToastUtil.showToast(OrderServiceAdressActivity.this, "请选择服务日期!");
				return;
			}
			String service_time=peroidEdt.getText().toString();
			if (AbStrUtil.isEmpty(service_time)) {
				AbToastUtil.showToast(OrderServiceAdressActivity.this, "请选择服务时间!");
				return;
			}
			CheckServiceTimeUtils checkServiceTime=new CheckServiceTimeUtils(this);
			checkServiceTime.check(act_time, service_time).setListener(new CheckServiceTimeUtils.CheckTimeListener() {
				@Override
				public void success() {
					orderService();
				}
			});
			break;
		case R.id.common_iv_logo:
			Showdialog();
			break;
		case R.id.common_righttv:
			callServiceHotline();
			break;
		case R.id.customer_address_layout:
			// The address row acts only for first-time bookings: with no address_id it opens the
			// form for a new address, otherwise the address list in choose mode.
			if (firstTime.equals("1")) {
				if (AbStrUtil.isEmpty(address_id)) {
					Intent intent = new Intent(this,
							AddServiceAddressActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this,
							MyAddressActivity_zhq.class);
					intent.putExtra(AbAppConfig.choose_address,
							AbAppConfig.choose_address);
					startActivity(intent);
				}
			}

			break;
		case R.id.OrderTime_orderDate:
			// Opening the date picker clears the period, so the period has to be picked again for
			// the new day.
			period = "";
			peroidEdt.setText("");
			DataPickerUtils dpu = new DataPickerUtils(this);
			dpu.show().setCallBack(new DataPickerUtils.DateListener() {
				@Override
				public void choose(int year, int monthOfYear, int dayOfMonth) {
					yearNow = year;
					// monthOfYear is 0-based, like Calendar.MONTH, hence the +1.
					mouthNow = monthOfYear + 1;
					dayNow = dayOfMonth;
					act_timeEdt.setText(yearNow + "-" + mouthNow + "-"
							+ dayNow);
					act_time = act_timeEdt.getText().toString();
				}

				@Override
				public void chooseAM(int hour) {
					// The server code for morning is "1"; choosePM below stores "2".
					peroidEdt.setText(AbAppConfig.am);
					period = peroidEdt.getText().toString();
					period = "1";
				}

				@Override
				public void choosePM(int hour) {
					peroidEdt.setText(AbAppConfig.pm);
					period = peroidEdt.getText().toString();
					period = "2";
				}
			});
			break;
		case R.id.OrderTime_orderTime_layout:
			// Re-reads the clock so the checks use the time of the tap. For today, before 8:00
			// each tap switches between morning and afternoon, from 8:00 until 14:00 only
			// afternoon is offered, and from 14:00 a toast says today is fully booked and period
			// stays unchanged. For any other date each tap toggles; a tap at 10:30 on today's date
			// always sets "2".
			calendar = Calendar.getInstance();
			if (dayNow == calendar.get(Calendar.DAY_OF_MONTH)
					&& mouthNow == calendar.get(Calendar.MONTH) + 1
					&& yearNow == calendar.get(Calendar.YEAR)) {
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				if (hour < 8) {
					if (peroidEdt.getText().equals(AbAppConfig.am)) {
						peroidEdt.setText(AbAppConfig.pm);
						period = "2";
					} else {
						peroidEdt.setText(AbAppConfig.am);
						period = "1";
					}

				} else if (hour >= 8 && hour < 14) {
					peroidEdt.setText(AbAppConfig.pm);
					period = "2";
				} else {
					AbToastUtil.showToast(OrderServiceAdressActivity.this,
							"今天预约完毕！");
				}

			} else {

				if (peroidEdt.getText().equals(AbAppConfig.am)) {
					peroidEdt.setText(AbAppConfig.pm);
					period = "2";
				} else {
					peroidEdt.setText(AbAppConfig.am);
					period = "1";
				}

			}

			break;
		}
	}

	/**
	 * Posts the booking as form fields through xUtils RequestParams. The date is re-read from its
	 * view and the period must be set; either missing shows a toast and nothing is sent.
	 */
	private void orderService() {
		String url = "http://www.service.example" + "/api.php/User-reserve.html";
		RequestParams params = new RequestParams();
		params.addBodyParameter("session_id", session_id);
		params.addBodyParameter("booking_id", booking_id);
		act_time = act_timeEdt.getText().toString();
		if (AbStrUtil.isEmpty(act_time)) {
			AbToastUtil.showToast(OrderServiceAdressActivity.this, "请选择服务日期!");
		} else {
			params.addBodyParameter("act_time", act_time);
			if (AbStrUtil.isEmpty(period)) {
				AbToastUtil.showToast(OrderServiceAdressActivity.this, "请选择服务时间!");
			} else {
				params.addBodyParameter("period", period);
				// For first-time bookings without a saved address the name, mobile and address
				// views must pass vfP, and the six typed fields are sent instead of an id; if any
				// check fails, nothing is sent. Every other case sends address_id.
				if (firstTime.equals("1")) {
					if (AbStrUtil.isEmpty(address_id)) {
						if (vfP(customerNameEdt, "姓名")
								&& vfP(customerMobileEdt, "手机")
								&& vfP(customerAddressEdt, "详细地址")) {
							params.addBodyParameter("true_name", true_name);
							params.addBodyParameter("mobile",mobile);
							params.addBodyParameter("province", province);
							params.addBodyParameter("city", city);
							params.addBodyParameter("district", district);
							params.addBodyParameter("street", street);

						} else {
							return;
						}

					}else{
						params.addBodyParameter("address_id", address_id);
					}
				}else{
					params.addBodyParameter("address_id", address_id);
				}
				new HttpUtilsHelper(OrderServiceAdressActivity.this).upLoadData(url,
						params, "预约中...").setCallBack(new HttpUtilsHelper.DataListener() {
					@Override
					public void success(String result) {
						// OrderPackagesListActivity reacts to order_service_success by reloading
						// its package list; the fail callback does nothing here.
						AbToastUtil.showToast(OrderServiceAdressActivity.this,
								"预约成功！");
						EventBus.getDefault().post(AbAppConfig.order_service_success);
						finish();
					}

					@Override
					public void fail(HttpException error, String msg) {
					}
				});

			}
		}
	}

	/**
	 * 通知更新收货地址
	 * 
	 * @param addr
	 */
	public void onEvent(MyAddress_zhq addr) {
		// Receives an address posted on EventBus and shows it like a loaded one.
		if (addr != null) {
			showAddr(addr);
		}
	}

	/**
	 * Copies the address into the fields orderService sends and shows the province, city and
	 * district names followed by the street. address_id is replaced only when the address has an
	 * id and BaseApplication.login(this) returns false; otherwise the previous address_id stays.
	 */
	public void showAddr(MyAddress_zhq addr) {
		true_name = addr.getTrue_name();
		mobile = addr.getMobile();
		customerNameEdt.setText(true_name);
		customerMobileEdt.setText(mobile);
		province = addr.getProvince();
		city = addr.getCity();
		district = addr.getDistrict();
		street = addr.getStreet();
		customerAddressEdt.setText(addr.getProvince_name() + addr.getCity_name() + addr.getDistrict_name() + street);
		if (addr.getAddress_id()!=null && !BaseApplication.login(this)) {
			address_id =addr.getAddress_id();
		}

	}

	/**
	 * addres_change reloads the addresses and the booking from the server.
	 */
	public void onEvent(String str) {
		if (str != null) {
			if (str.equals(AbAppConfig.addres_change)) {
				loadData();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key opens the confirmation; repeats are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Showdialog();
		}
		return false;

	}

	/**
	 * Shared by the back key and the title bar's back button. Confirming sets result code 777 and
	 * closes the screen; cancelling only closes the dialog.
	 */
	protected void Showdialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setMessage("放弃预约吗？").setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				setResult(777);
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

}
