/*
 * Binds each service card row with its card number, name, add time, card type and goods image, and
 * wires three taps. The image opens GoodsWebViewActivity2 with the goods id, marked as goods
 * details. "Look" opens LookOrderListActivity. "Schedule" opens OrderPackagesListActivity after a
 * connection check and is shown only for goods_type "1". Both of the last two pass the whole card
 * entity as the goods extra. goods_type also decides whether act_time is visible.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.activity.GoodsWebViewActivity2;
import com.bradano.jiashi51.activity.LookOrderListActivity;
import com.bradano.jiashi51.activity.OrderPackagesListActivity;
import com.bradano.jiashi51.bean.OrderService_zhq;
import com.bradano.jiashi51.helper.SystemHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderServiceAdapter_zhq extends AppAdapter_zhq<OrderService_zhq.CardListEntity> {


    public OrderServiceAdapter_zhq(List<OrderService_zhq.CardListEntity> list, Context context, int layoutId) {
        super(list, context, layoutId);
    }

    @Override
    public void convert(ViewHolder_zhq holder, final OrderService_zhq.CardListEntity et, int position) {

        holder.setText(R.id.item_order_service_number, "卡号：" + et.getCard_sn());
        holder.setText(R.id.item_order_service_name, et.getName());
        holder.setText(R.id.item_order_service_add_time, et.getAdd_time());
        holder.setText(R.id.item_order_service_card_type, et.getCard_type());
        TextView act_time = holder.getView(R.id.item_order_service_act_time);

        // INVISIBLE rather than GONE keeps the act time's space in the layout for type "1" cards.
        // A null goods_type throws here.
        if (et.getGoods_type().equals("1")) {
            act_time.setVisibility(View.INVISIBLE);
        } else {
            act_time.setVisibility(View.VISIBLE);
            act_time.setText(et.getAct_time());

        }
        //如果是单次服务--》显示具体的时间--》只有查看订单；
        ImageView img = holder.getView(R.id.item_order_service_image);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage("http://www.homeservice.example/" + et.getGoods_img(), img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsWebViewActivity2.class);
                intent.putExtra(AbAppConfig.goods_id, et.getGoods_id());
                intent.putExtra(AbAppConfig.type, AbAppConfig.goods_details);
                mContext.startActivity(intent);
            }
        });

        TextView schedule = holder.getView(R.id.item_order_service_schedule);
        TextView look = holder.getView(R.id.item_order_service_look);


        // A goods_type other than "1" or "3" changes neither view, so a reused row keeps the
        // visibility left by the card it showed before.
        if (et.getGoods_type().equals("1")) {//如果是套餐
            schedule.setVisibility(View.VISIBLE);
            look.setVisibility(View.VISIBLE);
        } else if (et.getGoods_type().equals("3")) {//如果是单次服务
            schedule.setVisibility(View.GONE);
            look.setVisibility(View.VISIBLE);
        }

        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, LookOrderListActivity.class);
                // Putting the entity itself into the Intent requires CardListEntity to be
                // Serializable or Parcelable, because putExtra accepts only those kinds of
                // objects.
                mIntent.putExtra(AbAppConfig.goods, et);
                mContext.startActivity(mIntent);
            }
        });
        schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the schedule button checks the connection; the look button and the image
                // open their screens even when offline.
                if (!SystemHelper.isConnected(mContext)) {
                    AbToastUtil.showToast(mContext, "网络连接失败！");
                    return;
                }
                Intent mIntent = new Intent(mContext, OrderPackagesListActivity.class);
                mIntent.putExtra(AbAppConfig.goods, et);
                mContext.startActivity(mIntent);
            }
        });


    }
}
