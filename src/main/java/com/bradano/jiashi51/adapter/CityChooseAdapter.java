/*
 * Binds cities to choice rows using the layout the caller passes in, and convert fills each row
 * with one city's region name.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.bean.CityModel;

import java.util.List;

/**
 * @Description: (城市选择的)
 *
 */
public class CityChooseAdapter extends AppAdapter_zhq<CityModel.InfoEntity.CityListEntity>{


    public CityChooseAdapter(List<CityModel.InfoEntity.CityListEntity> list, Context context, int layout) {
        super(list, context, layout);
    }

    @Override
    public void convert(ViewHolder_zhq holder, CityModel.InfoEntity.CityListEntity et, int position) {
        // Shares the item_catalog_name view id with the category list, so both adapters can use
        // one row layout.
        holder.setText(R.id.item_catalog_name, et.getRegion_name());
    }
}
