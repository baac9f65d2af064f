/*
 * Lists the user's saved addresses, fetched from the server for the current session, in a swipe
 * list whose menu offers delete, edit and set-as-default. init sets up the header, the adapter and
 * the swipe menu, then loadData fills addrs. The swipe callbacks delete, modify and defaultItem
 * act on addrs by row position. EventBus keeps the screen in step with others: a posted
 * add_new_addr reloads the list, and a posted address object closes the screen when it was opened
 * to choose an address. Delete and set-default both post addres_change so other subscribers can
 * refresh.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.MyAddressAdapter_zhq;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.MyAddress_zhq;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.helper.StringRequest;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.util.SwipeMenuCreatorUtils_zhq;
import com.bradano.jiashi51.widget.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_my_address_zhq)
public class MyAddressActivity_zhq extends BaseActivtiy implements SwipeMenuCreatorUtils_zhq.SwipeMenuCreatorListener {

	@ViewInject(R.id.common_stv_title) private TextView title;
	@ViewInject(R.id.common_righttv) private TextView add;
	
	@ViewInject(R.id.my_address_Visialbe_tv) private TextView VisiableTV;
	private BaseApplication application;
	@ViewInject(R.id.my_address_listview) private SwipeMenuListView addrListView;
	private MyAddressAdapter_zhq addrAdapter;
	/**
	 * This list is handed to the adapter, and the swipe callbacks index into it by row position,
	 * so it must stay in the same order as the rows shown.
	 */
	private List<MyAddress_zhq>addrs=new ArrayList<MyAddress_zhq>();//收货地址集合
	/**
	 * Stays "0" unless the intent carries the choose_address extra; only when that extra's value
	 * equals the key constant does picking an address close this screen.
	 */
	private String Type="0";
	private String TAG="MyAddress";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		loadData();
	}
	public void init() {
		ViewUtils.inject(this);
		title.setText("地址管理");
		VisiableTV.setVisibility(View.GONE);
		application=(BaseApplication) getApplicationContext();
		// Resizes the right header button and swaps its text for an add icon.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) add.getLayoutParams();
		lp.weight=30;
		lp.height=60;
		add.setLayoutParams(lp);
		add.setText("");
		add.setBackgroundResource(R.drawable.adddress_add_top_right_ico);
		helper=new HttpUtilsHelper(this);
		EventBus.getDefault().register(this);
		// Receives addrs, so the later clear, remove and notify calls made on addrs line up with
		// the rows.
		addrAdapter = new MyAddressAdapter_zhq(addrs, this,R.layout.item_my_address_zhq,addrListView);
		addrListView.setAdapter(addrAdapter);
		if (getIntent().getStringExtra(AbAppConfig.choose_address)!=null) {
			Type=getIntent().getStringExtra(AbAppConfig.choose_address);
		}
		// Registers this activity to receive the swipe menu's delete, modify and defaultItem
		// callbacks.
		new SwipeMenuCreatorUtils_zhq(this, addrListView).setlistener(this);
		
	}
	
	//获取数据
	public void loadData() {
		String url = "http://www.housekeeping.example/api.php/Address-index.html?session_id=" + AbSharedUtil.getString(this, AbAppConfig.session_id);
		helper = new HttpUtilsHelper(this);
		helper.loadData(url, null).setCallBack(new HttpUtilsHelper.DataListener() {
			
			@Override
			public void success(String data) {
				// Reads the "list" array from the response object; a reply without it throws here,
				// and nothing is shown.
				JsonArray jArray = new JsonParser().parse(data).getAsJsonObject().get("list").getAsJsonArray();
				List<MyAddress_zhq> list = GsonHelper.getInstance().parser(jArray.toString(), new TypeToken<List<MyAddress_zhq>>() {});
				
				// An empty reply hides the list and shows the placeholder text; addrs keeps its
				// previous rows in that case.
				if (list.size() == 0) {
					addrListView.setVisibility(View.GONE);
					VisiableTV.setVisibility(View.VISIBLE);
				} else {
					// Clears first, so a reload replaces the rows instead of adding a second copy
					// after them.
					addrs.clear();
					addrAdapter.addNewList(list);
					addrListView.setVisibility(View.VISIBLE);
					VisiableTV.setVisibility(View.GONE);
				}
			}
			
			// Failures stay silent, and the list keeps its last content.
			@Override
			public void fail(HttpException error, String msg) {
				
			}
		});
	
	}
	@OnClick({R.id.common_iv_logo,R.id.common_righttv})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.common_iv_logo:
			//取消
			finish();
			break;
		case R.id.common_righttv:
			Intent intent=new Intent(this, AddNewAddressActivity.class);
			startActivity(intent);
			break;
		}
	}
	/**
	 * Reloads when another screen posts add_new_addr, for example after an address is saved.
	 */
	public void onEvent(String event){
		if (event!=null&&event.equals(AbAppConfig.add_new_addr)) {
			loadData();
		}
	}
	/**
	 * Any posted address ends this screen, but only in choose mode, which returns to the screen
	 * that opened it.
	 */
	public void onEvent(MyAddress_zhq addr){
		if (addr!=null&&Type.equals(AbAppConfig.choose_address)) {
			finish();
		}
	}

	@Override
	public void delete(final int position) {
		String Url="";
		Url="http://www.housekeeping.example/api.php/Address-delete.html?session_id="+AbSharedUtil.getString(MyAddressActivity_zhq.this, AbAppConfig.session_id)
		+"&address_id="+addrs.get(position).getAddress_id();
		loading_dialog = new LoadingDialog(this);
		loading_dialog.show();
		// volley请求
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST, Url,new Response.Listener<String>() {
					@Override
					public void onResponse(String json) {
						loading_dialog.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(json);
							if (jsonObject.getInt("status")==1) {
								AbToastUtil.showToast(MyAddressActivity_zhq.this, "删除地址成功！");
								addrs.remove(position);
								addrAdapter.notifyDataSetChanged();
								if (addrs.size()==0) {
									addrListView.setVisibility(View.GONE);
									VisiableTV.setVisibility(View.VISIBLE);
								}
								EventBus.getDefault().post(AbAppConfig.addres_change);
							}else {
								String info=jsonObject.getString("info");
								AbToastUtil.showToast(MyAddressActivity_zhq.this, info);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						loading_dialog.dismiss();
						AbToastUtil.showToast(MyAddressActivity_zhq.this, "网络连接失败，请稍后重试！");
					}
				});
		// Tagged with TAG so this screen's requests are grouped in the app's request queue.
		application.addToRequestQueue(stringRequest, TAG);
	}
	@Override
	public void modify(int position) {
		// Opens the edit screen and passes the chosen address as an extra.
		if (addrs.size()!=0) {
			
			Intent intent=new Intent(this, AddNewAddressActivity.class);
			intent.putExtra(AbAppConfig.address, addrs.get(position));
			startActivity(intent);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void defaultItem(int position) {
		String url = "http://www.housekeeping.example/api.php/Address-setDefault.html?session_id=" + AbSharedUtil.getString(this, AbAppConfig.session_id)+"&address_id="+addrs.get(position).getAddress_id();
		helper = new HttpUtilsHelper(this);
		// Unlike loadData, which passes null, this call passes a progress message as the second
		// argument.
		helper.loadData(url, "修改中...").setCallBack(new HttpUtilsHelper.DataListener() {
			
			@Override
			public void success(String json) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getInt("status")==1) {
						AbToastUtil.showToast(MyAddressActivity_zhq.this, "默认地址设置成功！");
						EventBus.getDefault().post(AbAppConfig.addres_change);
						loadData();
					}else {
						String info=jsonObject.getString("info");
						AbToastUtil.showToast(MyAddressActivity_zhq.this, info);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void fail(HttpException exception, String msg) {
				
			}
		});
		
	}
}
