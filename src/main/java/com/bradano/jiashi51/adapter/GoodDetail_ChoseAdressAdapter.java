/*
 * Shows a list of strings, one per row, in the platform simple_list_item_1 layout; a null list
 * shows no rows.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 选择卡类型/地区列表，一行一个文字
 */
public class GoodDetail_ChoseAdressAdapter extends BaseAdapter {
	private Context context;
	private List<String> datas;

	public GoodDetail_ChoseAdressAdapter(Context context, List<String> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when the ListView offers no recycled row; a reused row just has its text
		// replaced.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(datas.get(position));
		return convertView;
	}
}
