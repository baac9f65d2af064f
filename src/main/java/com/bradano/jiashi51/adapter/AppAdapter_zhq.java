/*
 * Base list adapter that holds the caller's list, recycles rows through ViewHolder_zhq and leaves
 * binding each row to the subclass's convert.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：子类只需实现convert
 */
public abstract class AppAdapter_zhq<T> extends BaseAdapter {
	/** 调用方传入的列表本身（不复制） */
	protected List<T> mList;
	protected Context mContext;
	private int layoutId;

	public AppAdapter_zhq(List<T> list, Context context, int layoutId) {
		this.mList = list;
		this.mContext = context;
		this.layoutId = layoutId;
	}

	public abstract void convert(ViewHolder_zhq holder, T item, int position);

	/** 追加数据并刷新 */
	public void addNewList(List<T> list) {
		// Appends rather than replaces; call clearList first for a full reload, as
		// MyReceivedCouponActivity_zhq does.
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public void clearList() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView yields its stored holder, so the view lookups cached in it are
		// reused across bindings.
		ViewHolder_zhq holder = ViewHolder_zhq.get(mContext, convertView, parent, layoutId);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}
}
