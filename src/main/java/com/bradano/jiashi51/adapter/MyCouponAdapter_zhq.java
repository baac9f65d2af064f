/*
 * Shows each listed coupon only as an image. Its address is built from a fixed site base,
 * File.separator and the coupon's img path, then passed to holder.setImage2. On Android
 * File.separator is "/".
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.bean.MyCoupon_zhq;

import java.io.File;
import java.util.List;

public class MyCouponAdapter_zhq extends AppAdapter_zhq<MyCoupon_zhq.InfoEntity.CouponListEntity> {
    public MyCouponAdapter_zhq(List<MyCoupon_zhq.InfoEntity.CouponListEntity> list, Context context, int layoutId) {
        super(list, context, layoutId);
    }

    @Override
    public void convert(ViewHolder_zhq holder, MyCoupon_zhq.InfoEntity.CouponListEntity et, int position) {
        holder.setImage2(R.id.item_my_coupon_desc, "http://www.homeservice.example" + File.separator + et.getImg());
    }


}
