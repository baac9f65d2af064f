/*
 * Shows one purchased service card passed in through the intent under AbAppConfig.goods and fills
 * the header and detail views from it. It then asks the server for that card's booking info. init
 * must run before comment, because it stores the card in et and sets goods_type, and both the
 * request URL and the response handler read them. The response sets Card_booking_info and
 * Is_comment, which onClick later checks to decide whether the comment button opens the evaluation
 * screen. A goods_type of "1" instead makes the button open the package list.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.CommentInfo;
import com.bradano.jiashi51.bean.OrderService_zhq;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.StringRequest;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务的详情
 *
 */
@ContentView(R.layout.activity_order_detail_zhq)
public class OrderServiceDetailActivity_zhq extends BaseActivtiy {
	@ViewInject(R.id.common_stv_title)
	private TextView title;
	@ViewInject(R.id.common_righttv)
	private TextView phone;
	@ViewInject(R.id.order_detail_image)
	private ImageView image;
	@ViewInject(R.id.order_detail_title)
	private TextView titleText;
	@ViewInject(R.id.order_detail_price)
	private TextView price;
	@ViewInject(R.id.order_detail_date)
	private TextView date;
	@ViewInject(R.id.order_detail_attrs)
	private TextView attrs;
	@ViewInject(R.id.order_detail_code)
	private TextView code;
	@ViewInject(R.id.order_detail_comment)
	private Button comment_btn;
	@ViewInject(R.id.order_detail_comment_tv)
	private TextView comment_tv;
	/**
	 * Card passed in by the caller; when the extra is absent it stays null, the detail views keep
	 * their layout defaults and comment sends no request.
	 */
	private OrderService_zhq.CardListEntity et;
	/**
	 * Set only by a status-1 response for goods_type "0" that has at least one booking; otherwise
	 * it stays null and the comment button never opens evaluation.
	 */
	protected CommentInfo.InfoEntity.CardBookingInfoEntity Card_booking_info;
	private String Is_comment;
	/**
	 * Starts as an empty string rather than null, so the equals calls in init, onClick and the
	 * response handler do not throw when no card was passed.
	 */
	private String goods_type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		comment();
	}

	public void init() {
		// Injection has to come before every view access below, because the annotated fields are
		// null until it runs.
		ViewUtils.inject(this);
		title.setText("预定信息");
		phone.setText("");
		phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);
		et = getIntent().getParcelableExtra(AbAppConfig.goods);
		if (et != null) {
			// 2.头布局加载,标题,价格
			title.setText(et.getName());
			price.setText(et.getPrice());
			// 3.卡类型,,日期
			date.setText(et.getAct_time());
			attrs.setText(et.getAttrs());
			code.setText("编号：" + et.getCard_sn());
			goods_type = et.getGoods_type();

			ImageLoader.getInstance().displayImage(
					"http://www.housekeeping.example/" + et.getGoods_img(), image);
		}
		// For goods_type "1" the label is set here only, because the response handler changes the
		// label just for type "0".
		if (goods_type.equals("1")) {
			comment_btn.setText("预约");
		}
	}

	@OnClick({ R.id.order_detail_comment, R.id.common_iv_logo,
			R.id.common_righttv })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_iv_logo:
			finish();
			break;
		case R.id.common_righttv:
			callServiceHotline();
			break;
		case R.id.order_detail_comment:
			// Opening the package list does not leave the method, so the booking check below still
			// runs after it.
			if(goods_type.equals("1")){
				Intent intent = new Intent(this, OrderPackagesListActivity.class);
				intent.putExtra(AbAppConfig.goods, et);
				startActivity(intent);
			}
			if (Card_booking_info != null) {
				// A booking whose is_comment is "1" makes the click do nothing further.
				if (Is_comment != null && Is_comment.equals("1")) {

				} else {
					if (et != null) {
						Intent it = new Intent(this,
								EvaluationActivity_hx.class);
						it.putExtra(AbAppConfig.goods, Card_booking_info);
						it.putExtra(AbAppConfig.goods_id, et.getGoods_id());
						startActivity(it);
						// The detail screen closes after opening evaluation, so going back from
						// evaluation skips this screen.
						finish();
					}
				}
			}
			break;
		}
	}

	/***
	 * 获取预定信息
	 */
	private void comment() {
		if (et != null) {
			String Url = "https://www.housekeeping.example/api.php/User-card_reserve_info.html?session_id="
					+ AbSharedUtil.getString(this, AbAppConfig.session_id)
					+ "&goods_id="
					+ et.getGoods_id()
					+ "&card_id="
					+ et.getId()
					+ "&card_sn="
					+ et.getCard_sn()
					+ "&order_goods_id=" + et.getOrder_goods_id() + "";
			StringRequest request = new StringRequest(Url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String json) {
							try {
								if(json!=null){
									JSONObject object = new JSONObject(json);
									// Only status 1 is parsed into CommentInfo; any other status,
									// or a null body, leaves the button text and the booking
									// fields unchanged.
									if (object.getInt("status") == 1) {
										CommentInfo mod = GsonHelper
												.getInstance().parser(json,
														CommentInfo.class);
										if (mod.getInfo()
												.getCard_booking_info().size() != 0) {
											if (goods_type.equals("0")) {
												// Only the first booking in the list is used.
												Card_booking_info = mod.getInfo()
														.getCard_booking_info().get(0);
										
												if (Card_booking_info != null) {
													Is_comment = Card_booking_info
															.getIs_comment();
													if (Is_comment != null
															&& Is_comment.equals("1")) {
														comment_btn.setText("预约");
													} else {
														comment_btn.setText("评价");
													}
												}
											}
										}
									}
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {

						}
					});
			// The request is queued with this activity, the same object that onDestroy passes to
			// cancelPendingRequests.
			BaseApplication.getInstance().addToRequestQueue(request, this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.getInstance().cancelPendingRequests(this);
	}
}
