/*
 * Binds points-shop goods categories to list rows using the layout id the caller passes in, and
 * convert, overridden from AppAdapter_zhq, fills each row.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.bean.PointsShopGoods_zhq;

import java.util.List;

/**
 *
 * 积分商城商品分类适配器
 *
 */
public class CatListAdapter extends AppAdapter_zhq<PointsShopGoods_zhq.CatListEntity> {
    public CatListAdapter(List<PointsShopGoods_zhq.CatListEntity> list, Context context, int layout) {
        super(list, context, layout);
    }

    @Override
    public void convert(ViewHolder_zhq holder, PointsShopGoods_zhq.CatListEntity et, int position) {
        // Only the category name is shown. It goes into the same item_catalog_name view that the
        // city chooser uses.
        holder.setText(R.id.item_catalog_name, et.getCat_name());
    }
}
