/*
 * Shows the booking records of one service card, fetched with Volley from an endpoint keyed by the
 * card passed in the launching intent. get_data shows a loading dialog and queues the request.
 * init_data reads the JSON status and either fills the adapter or shows the no-data label with a
 * message. When a comment_success string is posted on EventBus, the list is cleared and fetched
 * again.
 */
package com.bradano.jiashi51.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.LookOrderServiceAdapter;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.CommentInfo;
import com.bradano.jiashi51.bean.OrderService_zhq;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.StringRequest;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class LookOrderListActivity extends BaseActivtiy {
	/**
	 * The afinal annotations bind views by id, and click names onclick as the handler for the back
	 * and phone views.
	 */
	@ViewInject(id = R.id.common_stv_title)
	private TextView Toptitle;

	@ViewInject(id = R.id.common_righttv, click = "onclick")
	private TextView phone;
	
    @ViewInject(id = R.id.no_data)
    private TextView nodata;
	@ViewInject(id = R.id.common_iv_logo, click = "onclick")
	private LinearLayout back;
	@ViewInject(id = R.id.OrderPackagesList_listview)
	private ListView LookListview;

	private LookOrderServiceAdapter LooklistAdapter;


	/**
	 * Card read from the intent under AbAppConfig.goods. get_data reads its goods id, id, card
	 * number and order goods id, so it must be present.
	 */
	private OrderService_zhq.CardListEntity cardListEntity;
	private Dialog dialog;

	private BaseApplication application;
	/**
	 * Tag passed with each request added to the application's queue.
	 */
	private String TAG = "OrderPackagesList";
	List<CommentInfo.InfoEntity.CardBookingInfoEntity> LookOrderSerList = new ArrayList<CommentInfo.InfoEntity.CardBookingInfoEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderpackageslist_hx);
		cardListEntity = getIntent().getParcelableExtra(AbAppConfig.goods);
		init();
	}

	/**
	 * 初始化所有组建
	 */
	public void init() {

		// The cast requires the application object to be a BaseApplication; otherwise it throws
		// ClassCastException.
		application = (BaseApplication) getApplicationContext();
		EventBus.getDefault().register(this);
		init_title();
		get_data();
		LooklistAdapter = new LookOrderServiceAdapter(LookOrderSerList, this,R.layout.item_look_order_server);
		LookListview.setAdapter(LooklistAdapter);
	}

	/**
	 * 初始化标题
	 */
	private void init_title() {

		Toptitle.setText("查看预约");
		phone.setText("");
		phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);
	}

	/**
	 * 处理点击事件
	 * 
	 * @param view
	 */
	public void onclick(View view) {
		switch (view.getId()) {
			case R.id.common_iv_logo:
				finish();
				break;
			case R.id.common_righttv:
				callServiceHotline();
				break;
			default:
				break;
		}
	}

	/**
	 * 处理返回数据
	 */
	private void init_data(String str) {
		JsonObject jsonObject = new JsonParser().parse(str).getAsJsonObject();
		if (jsonObject != null) {
			int status = jsonObject.get("status").getAsInt();
			// The list is shown and the label hidden first; each path below that finds nothing
			// hides the list again.
			LookListview.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
			// Status 1 means the body is parsed into CommentInfo; for any other status, the info
			// text is shown as a toast.
			if (status == 1) {
				
				CommentInfo model = GsonHelper.getInstance().parser(str, CommentInfo.class);
				// A null booking list and an empty one both lead to the no-data message.
				if (model.getInfo().getCard_booking_info() != null&&model.getInfo().getCard_booking_info().size()>0) {
					// The goods id is handed to the adapter before its rows are added.
					LooklistAdapter.setGoods_id(model.getInfo().getGoods_id()+""); //设置商品id
					LooklistAdapter.addNewList(model.getInfo().getCard_booking_info());
				}else{
					nodata.setText("暂无预约服务");
					nodata.setVisibility(View.VISIBLE);
					LookListview.setVisibility(View.GONE);
					}
			} else {
				String info = jsonObject.get("info").getAsString();
				AbToastUtil.showToast(this, info);
                nodata.setVisibility(View.VISIBLE);
                LookListview.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 获取数据
	 */
	private void get_data() {
		// The dialog is dismissed in both the success and error listeners, so it closes whether
		// the request succeeds or fails.
		dialog = loadingDialog(this, "加载中..");
		dialog.show();
		// The session id comes from shared preferences and the four card fields from the intent
		// extra.
		String Url = "https://www.homeservice.example/api.php/"
				+ "User-card_reserve_info.html?session_id="
				+ AbSharedUtil.getString(this, AbAppConfig.session_id)
				+ "&goods_id="+ cardListEntity.getGoods_id()
				+ "&card_id="+cardListEntity.getId()
				+ "&card_sn="+cardListEntity.getCard_sn()
				+ "&order_goods_id="+cardListEntity.getOrder_goods_id();
			    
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
						// On error only the dialog closes; the list and no-data label are left as
						// they were.
						dialog.dismiss();
					}
				});
		application.addToRequestQueue(request, TAG);
	}

	/**
	 * 处理事件
	 */
	public void onEvent(String event) {
		// The null check guards the equals call. Only comment_success triggers a reload, which
		// clears the rows first so the new response does not duplicate them.
		if (event != null)
			if (event.equals(AbAppConfig.comment_success)) {
				LooklistAdapter.clearList();
				get_data();
			}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// After unregistering from EventBus, closeDb is called on the shared BaseApplication
		// instance.
		BaseApplication.getInstance().closeDb();
	}

}
