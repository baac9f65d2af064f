/*
 * Binds each order row: order number, add time, the first goods item's name, price and image, and
 * the order status, pay type and pay status labels. The tail of convert uses those strings to
 * decide whether the completed mark shows and whether tapping the pay status opens PayActivity2.
 * Tapping the image opens HouseworkDetailActivity_hx for the first goods item. Because row views
 * are reused, the listener and the mark are reset in stages, and the final pay_status check has
 * the last word.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.activity.HouseworkDetailActivity_hx;
import com.bradano.jiashi51.activity.PayActivity2;
import com.bradano.jiashi51.bean.MyOrder_zhq;
import com.bradano.jiashi51.helper.SystemHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyOrderAdapter_zhq extends AppAdapter_zhq<MyOrder_zhq.OrderListEntity> {

    public MyOrderAdapter_zhq(List<MyOrder_zhq.OrderListEntity> list, Context context, int layoutId) {
        super(list, context, layoutId);
    }

    @Override
    public void convert(ViewHolder_zhq holder, MyOrder_zhq.OrderListEntity et, int position) {

        holder.setText(R.id.item_my_order_number, "订单号：" + et.getOrder_sn());
        holder.setText(R.id.item_my_order_time, et.getAdd_time());
        // A final alias lets the anonymous click listeners below refer to this row's order, since
        // et itself is not final.
        final MyOrder_zhq.OrderListEntity order = et;

        ImageView img = holder.getView(R.id.item_my_order_image);
        // For an order with no goods, the name, price and image are cleared.
        if (et.getGoods_list().size() != 0) {
            // Only the first goods item is shown, even when the order holds several.
            MyOrder_zhq.OrderListEntity.GoodsListEntity goods_info = et.getGoods_list().get(0);
            holder.setText(R.id.item_my_order_name, goods_info.getName());
            holder.setText(R.id.item_my_order_price, "￥" + goods_info.getPrice());

            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage("http://www.homeservice.example/" + goods_info.getGoods_img(), img);
        } else {
            holder.setText(R.id.item_my_order_name, "");
            holder.setText(R.id.item_my_order_price, "");
            // Passing null as the image URI makes ImageLoader reset the view instead of loading
            // anything, so a reused row does not show another order's picture.
            ImageLoader.getInstance().displayImage(null, img);
        }

        TextView my_order_status = holder.getView(R.id.item_my_order_status);
        TextView my_pay_type = holder.getView(R.id.item_my_order_pay_type);
        TextView my_pay_status = holder.getView(R.id.item_my_order_pay_status);

        ImageView compl = holder.getView(R.id.item_my_order_compelete);
        // All three values are compared as display strings. A null in any of them throws before
        // any listener below is set.
        String pay_type = et.getPay_type();
        String pay_status = et.getPay_status();
        String order_status = et.getOrder_status();

        my_order_status.setText(order_status);


        // Pay types containing "上" are not written into the pay type label, which is left empty.
        if (!pay_type.contains("上")) {
            my_pay_type.setText(pay_type);
        } else {
            my_pay_type.setText("");
        }
        my_pay_status.setText(pay_status);
        // Clears any listener a reused row may still carry, so only the "未支付" branch at the end
        // can attach a pay action.
        my_pay_status.setOnClickListener(null);

        if (pay_type.contains("现金") || (pay_type.contains("上门") && order_status.equals("订单已确认"))) {
            my_pay_status.setOnClickListener(null);
        }

        // A cancelled order shows the completed mark and loses its pay action. The pay_status
        // branch below gives neither back to it.
        if (order_status.contains("已取消")) {
            compl.setVisibility(View.GONE);
            compl.setVisibility(View.VISIBLE);
            my_pay_status.setOnClickListener(null);
        }


        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An order with no goods has nothing to open, so the tap is ignored.
                if (order.getGoods_list().size() == 0) {
                    return;
                }
                Intent intent = new Intent(mContext, HouseworkDetailActivity_hx.class);
                intent.putExtra(AbAppConfig.goods_id, order.getGoods_list().get(0).getGoods_id());
                String goods_type = order.getGoods_list().get(0).getGoods_type();

                // goods_type "1" opens the detail as a package and "3" opens it as a service. Any
                // other type starts the activity with no housework_type extra.
                if (goods_type.equals("1")) {
                    intent.putExtra(AbAppConfig.housework_type, AbAppConfig.housework_package);
                } else if (goods_type.equals("3")) {
                    intent.putExtra(AbAppConfig.housework_type, AbAppConfig.housework_service);
                }
                mContext.startActivity(intent);
            }
        });

        // Only the exact strings "已支付" and "未支付" are handled, and "未支付" only for an order that
        // is not cancelled. Any other status keeps the mark and listener set by the earlier steps.
        if (pay_status.equals("已支付")) {
            compl.setVisibility(View.VISIBLE);
            my_pay_status.setOnClickListener(null);
        } else if (pay_status.equals("未支付") && !order_status.contains("已取消")) {
            compl.setVisibility(View.GONE);
            //还没有支付的订单
            my_pay_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The connection is checked at click time, so a row drawn while offline can
                    // still start payment once the network is back.
                    if (!SystemHelper.isConnected(mContext)) {
                        AbToastUtil.showToast(mContext, "网络连接失败！");
                        return;
                    }

                    Intent intent = new Intent(mContext, PayActivity2.class);
                    // Only the order id is sent to PayActivity2.
                    intent.putExtra(AbAppConfig.order_id, order.getOrder_id());
                    mContext.startActivity(intent);
                }
            });

        }

    }

}
