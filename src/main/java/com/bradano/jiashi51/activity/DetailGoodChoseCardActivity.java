/*
 * Lists choices parsed from a JSON string passed by intent and returns the tapped one to the
 * caller. afinal's ViewInject binds the views, and the click attribute routes the back and hotline
 * views to onClick. A tapped row is sent back under "CardName" with result code 999, and then the
 * screen closes.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.GoodDetail_ChoseAdressAdapter;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.bean.cardistBean;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class DetailGoodChoseCardActivity extends BaseActivtiy implements
		AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.common_stv_title)
	private TextView title;

	@ViewInject(id = R.id.chosecard_list)
	private ListView chosecard_list;

	private List<String> datas = new ArrayList<String>();

	@ViewInject(id = R.id.common_righttv, click = "onClick")
	private TextView phone;
	
	@ViewInject(id = R.id.common_iv_logo, click = "onClick")
	private LinearLayout back;

	private GoodDetail_ChoseAdressAdapter choseCardAdapter;

	String json;
	int type=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gooddetail_chosecard);
		json = getIntent().getStringExtra("json");
		type = getIntent().getIntExtra("type",0);
		init_title();
	}

	private void init_title() {
		title.setText("选择地区");
		cardistBean info = new Gson().fromJson(json, cardistBean.class);
		// The list is filled only when the bean and its service area are non-null, though the rows
		// come from the card-type list; otherwise the list stays empty.
		if (info != null && info.getService_area() != null) {
			datas = info.getCard_type();
			choseCardAdapter = new GoodDetail_ChoseAdressAdapter(this, datas);
			chosecard_list.setAdapter(choseCardAdapter);
			chosecard_list.setOnItemClickListener(this);
		}
		// Text is cleared so the phone icon background is all that shows.
		phone.setText("");
		phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_iv_logo:
			finish();
			break;
		case R.id.common_righttv:
			//热线电话
			callServiceHotline();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// position indexes datas, the same list given to the adapter; the caller must look for
		// result code 999.
		intent.putExtra("CardName",datas.get(position));
		setResult(999,intent);
		finish();
	}

}
