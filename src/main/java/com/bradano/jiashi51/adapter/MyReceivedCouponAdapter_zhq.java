/*
 * Fills each coupon the user holds with its number, value, formatted end time, image and status
 * text. The status is colored red when status is "1" and gray otherwise.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.bean.MyCoupon_zhq;

import java.io.File;
import java.util.List;

public class MyReceivedCouponAdapter_zhq extends AppAdapter_zhq<MyCoupon_zhq.InfoEntity.UserCouponListEntity> {
    public MyReceivedCouponAdapter_zhq(List<MyCoupon_zhq.InfoEntity.UserCouponListEntity> list, Context context, int layoutId) {
        super(list, context, layoutId);
    }

    @Override
    public void convert(ViewHolder_zhq holder, MyCoupon_zhq.InfoEntity.UserCouponListEntity et, int position) {
        holder.setText(R.id.item_my_received_coupon_code, "编号：" + et.getCoupon_sn());
        holder.setText(R.id.item_my_received_coupon_price, et.getCoupon_value());
        holder.setText(R.id.item_my_received_coupon_end, et.getEnd_time_formated());
        // The image address is built the same way as in MyCouponAdapter_zhq and goes to the same
        // view id, item_my_coupon_desc.
        holder.setImage2(R.id.item_my_coupon_desc, "http://www.homeservice.example" + File.separator + et.getImg());
        holder.setText(R.id.item_my_received_coupon_status, et.getStatus_info());
        TextView status_info = holder.getView(R.id.item_my_received_coupon_status);
        String status = et.getStatus();
        // The null check sends a missing status to gray instead of throwing. Both branches set a
        // color, so a reused row drops the color of the coupon it showed before.
        if (status != null && status.equals("1")) {
            status_info.setTextColor(Color.RED);
        } else {
            status_info.setTextColor(Color.GRAY);
        }
    }


}
