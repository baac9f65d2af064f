/*
 * Shows fast-booking categories as rows, each with a title and a nested GridView of that
 * category's goods. Each bind builds a new FastGvAdapter for the grid and a click listener that
 * opens DetailFastReserveActivity_hx with the tapped goods entry under AbAppConfig.fast_reserve.
 * The inner adapter fills each cell with the short goods name and the thumbnail.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.activity.DetailFastReserveActivity_hx;
import com.bradano.jiashi51.bean.FastReserveModel;
import com.bradano.jiashi51.util.AbAppConfig;

import java.io.File;
import java.util.List;

/**
 * @Description: (快速预约中的listview的适配器)
 *
 */
public class FastReserve_ListViewAdapter_hx  extends AppAdapter_zhq<FastReserveModel.InfoEntity.CatListEntity> {
    public FastReserve_ListViewAdapter_hx(List<FastReserveModel.InfoEntity.CatListEntity> list, Context context, int layout) {
        super(list, context, layout);
    }

    @Override
    public void convert(ViewHolder_zhq holder, FastReserveModel.InfoEntity.CatListEntity et, final int position) {
        holder.setText(R.id.fastReserve_view_title, et.getCat_name());
        GridView gridView = holder.getView(R.id.fastReserve_view_gridview);
        // A new inner adapter on each bind means a reused row never keeps the previous category's
        // goods.
        FastGvAdapter fastGvAdapter = new FastGvAdapter(et.getGoods_list(), mContext, R.layout.item_fast_gv);
        gridView.setAdapter(fastGvAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int goodsPosition, long id) {
                Intent intent = new Intent(mContext, DetailFastReserveActivity_hx.class);
                // position is the outer category row and goodsPosition the tapped grid cell. The
                // goods entry is read from mList at click time.
                intent.putExtra(AbAppConfig.fast_reserve, mList.get(position).getGoods_list().get(goodsPosition));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * A non-static inner class, so each instance holds the outer adapter. It gets the item_fast_gv
     * cell layout from convert.
     */
    class FastGvAdapter extends AppAdapter_zhq<FastReserveModel.InfoEntity.CatListEntity.GoodsListEntity> {

        public FastGvAdapter(List<FastReserveModel.InfoEntity.CatListEntity.GoodsListEntity> list, Context context, int layout) {
            super(list, context, layout);
        }

        @Override
        public void convert(ViewHolder_zhq holder, FastReserveModel.InfoEntity.CatListEntity.GoodsListEntity et, int position) {
            holder.setText(R.id.item_fast_gv_text, et.getGoods_short());
            // File.separator is "/" on Android, so the URL comes out as the site base, a slash,
            // then the thumbnail path.
            holder.setImage(R.id.item_fast_gv_img, "http://www.service-site.example" + File.separator + et.getThumb_img());
        }
    }
}
