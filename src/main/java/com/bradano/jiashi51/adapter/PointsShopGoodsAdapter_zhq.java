/*
 * Binds one points-shop goods row: the name, the price followed by the points label, the number
 * already redeemed, and the thumbnail.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.bean.PointsShopGoods_zhq;

import java.io.File;
import java.util.List;

/**
 * 积分商城商品列表适配器
 */
public class PointsShopGoodsAdapter_zhq extends AppAdapter_zhq<PointsShopGoods_zhq.GoodsListEntity> {

	public PointsShopGoodsAdapter_zhq(List<PointsShopGoods_zhq.GoodsListEntity> list, Context context, int layout) {
		super(list, context, layout);
	}

	@Override
	public void convert(ViewHolder_zhq holder, PointsShopGoods_zhq.GoodsListEntity et, int position) {
		holder.setText(R.id.item_points_goods_name, et.getGoods_name());
		holder.setText(R.id.item_points_goods_price, et.getPrice() + "积分");
		holder.setText(R.id.item_points_goods_buynum, "已兑换" + et.getBuynum() + "件");
		// On Android File.separator is "/", so the thumbnail URL is the site root, a slash and
		// thumb_img.
		holder.setImage(R.id.item_points_goods_img, "http://www.service-site.example" + File.separator + et.getThumb_img());
	}
}
