/*
 * Binds housework package goods to rows of the caller's layout. convert writes the name, prices,
 * buy count, description and category name, then loads the thumbnail from the site base joined to
 * the image path.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.bean.HouseworkPackageModel;

import java.io.File;
import java.util.List;

/**
 * @Description: (家务列表)
 *
 */
public class HouseworkPackageAdapter extends AppAdapter_zhq<HouseworkPackageModel.GoodsListEntity> {
    public HouseworkPackageAdapter(List<HouseworkPackageModel.GoodsListEntity> list, Context context, int layout) {
        super(list, context, layout);
    }

    @Override
    public void convert(ViewHolder_zhq holder, HouseworkPackageModel.GoodsListEntity et, int position) {
        holder.setText(R.id.housework_type_title, et.getGoods_name());
        holder.setText(R.id.housework_type_price, et.getPrice());
        holder.setText(R.id.housework_type_market_rice, et.getMarket_price());
        // The market price view is fetched again to strike its text through. setFlags replaces the
        // paint's flags, so it runs on every bind.
        TextView markertPrice =  holder.getView(R.id.housework_type_market_rice);
        markertPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //文字删除线显示
        holder.setText(R.id.housework_type_buyNum, "已有" + et.getBuynum() + "人购买");
        holder.setText(R.id.housework_type_content, et.getDescription());
        holder.setText(R.id.housework_type_cat_name, et.getCat_name());

        // File.separator is "/" on Android, so the URL comes out as the base, a slash, then the
        // thumbnail path.
        holder.setImage(R.id.housework_type_img, "http://www.service-site.example" + File.separator + et.getThumb_img());

    }
}
