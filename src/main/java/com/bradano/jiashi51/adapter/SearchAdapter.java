/*
 * Binds one search result into the housework row layout: name, price, struck-through market price,
 * buyer count, description, category and thumbnail.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.bean.SearchModel;

import java.io.File;
import java.util.List;

/**
 * 搜索结果列表 (与家务列表同一布局)
 */
public class SearchAdapter extends AppAdapter_zhq<SearchModel.GoodsListEntity> {

	public SearchAdapter(List<SearchModel.GoodsListEntity> list, Context context, int layout) {
		super(list, context, layout);
	}

	@Override
	public void convert(ViewHolder_zhq holder, SearchModel.GoodsListEntity et, int position) {
		holder.setText(R.id.housework_type_title, et.getGoods_name());
		holder.setText(R.id.housework_type_price, et.getPrice());
		holder.setText(R.id.housework_type_market_rice, et.getMarket_price());
		// The flag is set on every bind because rows are recycled; each time it lands on the same
		// TextView cached in the holder.
		TextView marketPrice = holder.getView(R.id.housework_type_market_rice);
		marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //文字删除线显示
		holder.setText(R.id.housework_type_buyNum, "已有" + et.getBuynum() + "人购买");
		holder.setText(R.id.housework_type_content, et.getDesc());
		holder.setText(R.id.housework_type_cat_name, et.getCat_name());
		// File.separator is "/" on Android, so this joins the site root and thumb_img with a
		// slash.
		holder.setImage(R.id.housework_type_img, "http://www.service-site.example" + File.separator + et.getThumb_img());
	}
}
