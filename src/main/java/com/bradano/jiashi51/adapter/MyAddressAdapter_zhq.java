/*
 * Renders each saved address as a row showing the name, the mobile number, and the province, city,
 * district and street joined with no separator. The default address (is_default "1") is drawn in
 * blue with white text and a check image. The SwipeMenuListView passed in is kept so that a long
 * press on a row's arrow area opens that row's swipe menu. A plain tap posts the row's item to the
 * default EventBus, where its subscribers receive it.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.bean.MyAddress_zhq;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyAddressAdapter_zhq extends AppAdapter_zhq<MyAddress_zhq> {
    SwipeMenuListView listView;

    public MyAddressAdapter_zhq(List<MyAddress_zhq> list, Context context, int layoutId, SwipeMenuListView listView) {
        super(list, context, layoutId);
        this.listView = listView;
    }

    @Override
    public void convert(ViewHolder_zhq holder, MyAddress_zhq et, int position) {
        String seleted = et.getIs_default();
        ImageView seletedView = holder.getView(R.id.item_my_address_seleted);
        TextView title = holder.getView(R.id.item_my_address_title);
        TextView phone = holder.getView(R.id.item_my_address_phone);
        TextView detail = holder.getView(R.id.item_my_address_detail);
        title.setText(et.getTrue_name());
        phone.setText(et.getMobile());
        detail.setText(et.getProvince_name() + et.getCity_name() + et.getDistrict_name()
                + et.getStreet());


        // Both branches set every color and the check visibility, so a recycled row never keeps
        // the look of the address it showed before. A null is_default throws here.
        if (et.getIs_default().equals("1")) {
            Log.i("123", "seleted" + seleted);
            holder.getView(R.id.item_my_address_layout).setBackgroundColor(0XFF5D9CEC);
            title.setTextColor(Color.WHITE);
            phone.setTextColor(Color.WHITE);
            detail.setTextColor(Color.WHITE);
            seletedView.setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_my_address_layout).setBackgroundColor(Color.WHITE);
            title.setTextColor(Color.BLACK);
            phone.setTextColor(0XFF9A9A9A);
            detail.setTextColor(0XFF9A9A9A);
            seletedView.setVisibility(View.GONE);
        }
        LinearLayout layout = holder.getView(R.id.item_my_address_arrow_layout);
        layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false means Android does not count the long press as consumed, so
                // lifting the finger can also run the click listener set below.
                listView.smoothOpenMenu(position);
                return false;
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The item is taken from mList when the tap happens, using the position captured when
            // the row was bound.
            EventBus.getDefault().post(mList.get(position));
        }
    });
}}
