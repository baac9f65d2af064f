/*
 * Form for creating a delivery address or editing one; the mode depends on whether the launching
 * Intent carries a MyAddress_zhq under AbAppConfig.address. Province, city and district are picked
 * in three dependent steps. Each click fetches the child regions of the id chosen one level up and
 * lists them in a popup. The handler passed to that popup then stores the chosen id and clears the
 * lower levels. Submitting checks all six fields, then POSTs to the add or edit endpoint. On
 * status 1 it posts two EventBus strings and closes the screen.
 */
package com.bradano.jiashi51.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.AdressBean;
import com.bradano.jiashi51.bean.MyAddress_zhq;
import com.bradano.jiashi51.helper.StringRequest;
import com.bradano.jiashi51.popwindow.AdressListPopuWindow_hx;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.widget.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加新地址
 *
 */
@ContentView(R.layout.activity_add_new_address_zhq)
public class AddNewAddressActivity extends BaseActivtiy {

	@ViewInject(R.id.add_new_address_name)
	private EditText nameEdt;
	@ViewInject(R.id.add_new_address_province)
	private TextView privinceEdt;
	@ViewInject(R.id.add_new_address_city)
	private TextView cityEdt;
	@ViewInject(R.id.add_new_address_district)
	private TextView districtEdt;
	@ViewInject(R.id.add_new_address_address)
	private EditText addressEdt;
	@ViewInject(R.id.add_new_address_phone)
	private EditText phoneEdt;
	@ViewInject(R.id.common_righttv)
	private TextView phone;
	@ViewInject(R.id.common_stv_title)
	private TextView title;
	//是否设为常用地址
	@ViewInject(R.id.add_new_address_usual_address)
	private CheckBox usualAddress;
	/**
	 * Holds "0" or "1"; addNewAddress overwrites it from the checkbox just before sending.
	 */
	String is_default="0";
	String true_name,mobile;
	/**
	 * province, city and district hold region ids, not names, because the names live in the
	 * TextViews; street and the two above are filled only at submit time so that getParams can
	 * read them.
	 */
	String province,city,district,street;

	private BaseApplication application;

	private String TAG = "AddNewAddress";

	/**
	 * Replaced by the parsed list on every region response.
	 */
	private List<AdressBean> adressListBean = new ArrayList<AdressBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object supplies the request queue and the screen height used to size the
		// popup.
		application = (BaseApplication) getApplicationContext();
		Type=getIntent().getStringExtra("type");
		init();
	}
	String Type="1";
	public void init(){
		// Must run before any field below is used, since it binds the views.
		ViewUtils.inject(this);
		phone.setText("");
		phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);
		// A non-null oldAddress selects edit mode, which also decides the endpoint, the success
		// toast and whether address_id is sent.
		oldAddress=getIntent().getParcelableExtra(AbAppConfig.address);
		if(oldAddress!=null){
			title.setText("修改收货地址");
			nameEdt.setText(oldAddress.getTrue_name());
			phoneEdt.setText(oldAddress.getMobile());
			addressEdt.setText(oldAddress.getStreet());
			cityEdt.setText(oldAddress.getCity_name());
			privinceEdt.setText(oldAddress.getProvince_name());
			districtEdt.setText(oldAddress.getDistrict_name());
			// Stored ids let the user resubmit without picking the regions again.
			province = oldAddress.getProvince();
			city = oldAddress.getCity();
			district = oldAddress.getDistrict();
			address_id=oldAddress.getAddress_id();
			is_default=oldAddress.getIs_default();
			// Any value other than "0" checks the box.
			if(is_default.equals("0")){
				usualAddress.setChecked(false);
			}else{
				usualAddress.setChecked(true);
			}
		}else{
			title.setText("新增收货地址");
		}
	}
	MyAddress_zhq oldAddress;
	String address_id;
	@OnClick({R.id.common_iv_logo,R.id.common_righttv,R.id.add_new_address_province,R.id.add_new_address_city,
		R.id.add_new_address_district,R.id.add_new_address_commit})
	public void onClick(View v) {
		switch (v.getId()) {
//		标题栏
		case R.id.common_iv_logo:
			finish();
			break;
		case R.id.common_righttv:
			callServiceHotline();
			break;
		// The province list is requested with the fixed parent id "1"; the type tag travels with
		// each row so that the handler knows which level was picked.
		case R.id.add_new_address_province:
			String region_id = "1";
			getAdressID(region_id,v,"province");
			break;
		case R.id.add_new_address_city:
			// A city list needs the chosen province id as its parent.
			if(TextUtils.isEmpty(province)) {
				AbToastUtil.showToast(this, "请选择省份");
				return;
			}
			getAdressID(province,v,"city");
			break;
		case R.id.add_new_address_district:
			if(TextUtils.isEmpty(province)) {
				AbToastUtil.showToast(this, "请选择省份");
				return;
			}
			// city is also empty right after a new province is chosen, because the handler resets
			// it to "", which forces a fresh city pick.
			if(TextUtils.isEmpty(city)){
				AbToastUtil.showToast(this, "请选择市/县");
				return;
			}
			getAdressID(city,v,"district");
			break;
		case R.id.add_new_address_commit:
			// && stops at the first vfP call that returns false, so addNewAddress runs only if all
			// six return true.
			if(vfP(nameEdt,"姓名")&&vfP(privinceEdt,"省份")&&vfP(cityEdt, "市/县")
					&&vfP(districtEdt, "镇/区")&&vfP(phoneEdt, "手机")&&vfP(addressEdt, "街道地址")){
				addNewAddress();
			}
			break;
		default:
			break;
		}
	}

	private void getAdressID(String id, final View view, final String type){
		// On success the raw text goes to ShowPoPwindow together with the clicked view and level
		// tag. On failure only a toast is shown.
		String Url = "http://www.homeservice.example/api.php/Info-getRegion.html?parent_id="+id;
		StringRequest stringRequest = new StringRequest(
				Url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ShowPoPwindow(response, view, type);
					}
				},
				new Response.ErrorListener(){
					@Override
					public void onErrorResponse(VolleyError error) {
						AbToastUtil.showToast(AddNewAddressActivity.this, "网络连接失败，请稍后重试！");
					}
				});
		// Queued under TAG so that the requests of this screen can be handled as a group.
		application.addToRequestQueue(stringRequest, TAG);

	}

	/**
	 * 下拉列表显示地址
	 *
	 * @param data
	 */
	private void ShowPoPwindow(String data, View view,String type) {
		
		JsonParser jsonParser = new JsonParser();
		try {//出错的答复没有 region_list，或答复不是 JSON：不弹出列表
			// Expects a shape like {"region_list":[...]}; the array is turned back into text so
			// that Gson can map it to beans.
			JsonObject josnObject = jsonParser.parse(data).getAsJsonObject();
			data = josnObject.get("region_list").getAsJsonArray().toString();
		} catch (RuntimeException e) {
			e.printStackTrace();
			return;
		}
		Gson gson = new Gson();
		adressListBean = gson.fromJson(data,new TypeToken<List<AdressBean>>(){}.getType());

		// An empty or null list shows no popup and leaves the current selection unchanged.
		if (adressListBean == null || adressListBean.size() < 1) {
			return;
		}

		// Each row carries name, id and the level tag, which are the same keys the handler reads
		// back.
		List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
		for (int i = 0; i < adressListBean.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", adressListBean.get(i).getRegion_name());
			map.put("id", adressListBean.get(i).getRegion_id());
			map.put("type", type);
			lists.add(map);
		}
		AdressListPopuWindow_hx popuWindow = new AdressListPopuWindow_hx(this,
				lists, handler, application.getScreenHeight());
		// Anchored at the bottom centre of the window, relative to the clicked view.
		popuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * Created with the no-argument constructor during construction on the main thread, so
	 * handleMessage runs there and may update views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bundle bundle = msg.getData();
				String type=bundle.getString("type");
				// Choosing a city clears the shown district, so a new district must be picked for
				// the new city.
				if(type.equals("city")) {
					cityEdt.setText(bundle.getString("name"));
					city=bundle.getString("id");
					districtEdt.setText("");
				}
				// Choosing a province resets city to "" and blanks both lower fields. The city and
				// district checks in onClick, and the vfP checks on submit, then require fresh
				// picks.
				if(type.equals("province")) {
					province=bundle.getString("id");
					privinceEdt.setText(bundle.getString("name"));
					cityEdt.setText("");
					districtEdt.setText("");
					city="";
				}
				if(type.equals("district")) {
					district=bundle.getString("id");
					districtEdt.setText(bundle.getString("name"));
				}
				break;

			default:
				break;
			}
			
		}
	};
	/**
	 * Shows a loading dialog, captures the form into fields, then queues a POST whose outcome is
	 * handled in the callbacks below.
	 */
	public void addNewAddress(){
		loading_dialog = new LoadingDialog(this);
		loading_dialog.show();
		// The checkbox state replaces any is_default loaded from oldAddress.
		if(usualAddress.isChecked()){
			is_default="1";
		}else{
			is_default="0";
		}
		// Text is trimmed, so input that is only spaces is sent as an empty string.
		true_name=nameEdt.getText().toString().trim();
		street=addressEdt.getText().toString().trim();
		mobile=phoneEdt.getText().toString().trim();
		String url;
		if(oldAddress!=null){
			url = "https://www.homeservice.example/api.php/Address-edit.html";
		}else{
			url = "https://www.homeservice.example/api.php/Address-add.html";
		}
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, 
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        // Dismissed before parsing, so a JSONException cannot leave the dialog
                        // open.
                        loading_dialog.dismiss();
                        try {
                        	if(null!=json){
								JSONObject jsonObject;
								jsonObject = new JSONObject(json);
								// status 1 means success; for any other status the server's info
								// text is shown. If status or info is missing, a JSONException is
								// printed and nothing is shown.
								int status = jsonObject.getInt("status");
								if (status == 1) {
									if(oldAddress!=null){
										AbToastUtil.showToast(AddNewAddressActivity.this, "修改地址成功！");
									}else{
										AbToastUtil.showToast(AddNewAddressActivity.this, "添加地址成功！");
									}
									// Both strings are posted so that screens subscribed to either
									// one can react; finish follows only on success, so the user
									// can fix the input after an error.
									EventBus.getDefault().post(AbAppConfig.add_new_addr);
									EventBus.getDefault().post(AbAppConfig.addres_change);
									finish();
								}else{
									String info = jsonObject.getString("info");
									AbToastUtil.showToast(AddNewAddressActivity.this, info);
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
                    }
                }, 
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {   
                        // Also dismisses the dialog, so it never stays open after a failed
                        // request.
                        loading_dialog.dismiss();
                        AbToastUtil.showToast(AddNewAddressActivity.this, "网络连接失败，请稍后重试！");
                    }
                }) {  
            @Override  
            protected Map<String, String> getParams() {
				// getParams reads the fields captured in addNewAddress, not the views. The session
				// id comes from shared preferences under the AbAppConfig.session_id key.
				Map<String,String> map = new HashMap<String,String>();
				map.put("true_name", true_name);
				map.put("mobile", mobile);
				map.put("province", province);
				map.put("city", city);
				map.put("district", district);
				map.put("street", street);
				map.put("is_default", is_default);
				map.put(AbAppConfig.session_id, AbSharedUtil.getString(AddNewAddressActivity.this, AbAppConfig.session_id));
				// address_id is added only in edit mode; in add mode the server receives no id.
				if(oldAddress!=null){
					map.put("address_id", address_id);
				}
				return map;  
            }
        };  
		application.addToRequestQueue(stringRequest, TAG);
	}
}
