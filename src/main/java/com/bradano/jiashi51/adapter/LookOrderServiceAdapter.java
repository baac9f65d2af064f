/*
 * Fills each booking row with the service name, client, phone, time and address, and sets up a
 * comment button. The button's label and click action depend on two string flags, is_comment and
 * is_success. The goods_id given through setGoods_id is shared by every row. It is passed on to
 * EvaluationActivity_hx when a finished, uncommented booking is tapped, so it has to be set before
 * rows are clicked. Every other flag pair only shows a toast.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.activity.EvaluationActivity_hx;
import com.bradano.jiashi51.bean.CommentInfo;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbToastUtil;

import java.util.List;

public class LookOrderServiceAdapter extends AppAdapter_zhq<CommentInfo.InfoEntity.CardBookingInfoEntity> {


    /**
     * Read only when a row's button is clicked, so the value sent is whatever was set last, not
     * what was set when the row was drawn. It stays null until setGoods_id is called.
     */
    String goods_id;

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public LookOrderServiceAdapter(List<CommentInfo.InfoEntity.CardBookingInfoEntity> list, Context context, int layoutId) {
        super(list, context, layoutId);
    }

    @Override
    public void convert(ViewHolder_zhq holder, final CommentInfo.InfoEntity.CardBookingInfoEntity et, int position) {

        holder.setText(R.id.item_look_order_service_name, "服务项目：" + et.getService_name());
        holder.setText(R.id.item_look_order_client_name, "客户：" + et.getClient_name());
        holder.setText(R.id.item_look_order_client_phone, "电话：" + et.getClient_phone());
        holder.setText(R.id.item_look_order_service_time, "服务时间：" + et.getService_time());
        holder.setText(R.id.item_look_order_client_address, "服务地址：" + et.getService_address());
        Button btn = holder.getView(R.id.item_look_order_comment);

        holder.setText(R.id.item_look_order_client_phone, "电话：" + et.getClient_phone());

        // Both flags are compared as the strings "1" and "0", and a null flag throws here. Only a
        // booking that is both finished and commented gets "已评价"; other states get the layout's
        // "评价".
        if (et.getIs_comment().equals("1") && et.getIs_success().equals("1")) {
            btn.setText("已评价");
        } else {
            btn.setText("评价");
        }

        // The flags are read again on each click rather than taken from the label chosen above. A
        // finished booking with is_comment "0" opens the evaluation screen with the goods id,
        // booking id, aunt id and aunt name. Unfinished bookings get a toast saying the service
        // must finish first. Flag values other than "0" and "1" match no branch, so the click does
        // nothing.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et.getIs_comment().equals("0") && et.getIs_success().equals("1")) {
                    Intent mIntent = new Intent(mContext, EvaluationActivity_hx.class);
                    mIntent.putExtra(AbAppConfig.goods_id, goods_id);
                    mIntent.putExtra(AbAppConfig.booking_id, et.getBooking_id());
                    mIntent.putExtra(AbAppConfig.aunt_id, et.getAunt_id());
                    mIntent.putExtra(AbAppConfig.aunt_name, et.getAunt_name());
                    mContext.startActivity(mIntent);
                } else if (et.getIs_comment().equals("1") && et.getIs_success().equals("1")) {
                    AbToastUtil.showToast(mContext, "你已经评价该项服务！");
                } else if (et.getIs_comment().equals("0") && et.getIs_success().equals("0")) {
                    AbToastUtil.showToast(mContext, "该项服务完成才可评价！");
                } else if (et.getIs_comment().equals("1") && et.getIs_success().equals("0")) {
                    AbToastUtil.showToast(mContext, "该项服务完成才可评价！");
                }
            }
        });
    }
}
