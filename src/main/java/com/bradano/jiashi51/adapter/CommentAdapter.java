/*
 * Lists the user's service comments and gives each row a review button whose look and click both
 * depend on the is_comment and is_success flags. Each row shows the service name, content,
 * housekeeper name, time and score. A tap opens EvaluationActivity_hx only for a completed service
 * that has no review yet, passing the goods, booking and housekeeper ids and the housekeeper name.
 * Other known flag pairs show a toast.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.activity.EvaluationActivity_hx;
import com.bradano.jiashi51.bean.MyCommentsModel;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbToastUtil;

import java.util.List;

/**
 * @Description: (评论的适配器)
 *
 */
public class CommentAdapter extends AppAdapter_zhq<MyCommentsModel.CommentListEntity>{


    public CommentAdapter(List<MyCommentsModel.CommentListEntity> list, Context context) {
        // The row layout is fixed to item_comment, unlike the sibling adapters that take a layout
        // id.
        super(list, context, R.layout.item_comment);
    }

    @Override
    public void convert(ViewHolder_zhq holder, final MyCommentsModel.CommentListEntity et, int position) {

        holder.setText(R.id.item_comment_title, "服务名称：" + et.getService_name());
        holder.setText(R.id.item_comment_content,"评价 :" + et.getContent());
        holder.setText(R.id.item_aunt_name, "家政师：" + et.getAunt_name());
        holder.setText(R.id.item_comment_time, "服务时间：" + et.getAct_time());
        //评分
        if(!et .getRank().equals("-1")){
            // A rank of "-1" shows no score.
            holder.setText(R.id.item_comment_score, "评分 ：" + et.getRank());
        }else{
            holder.setText(R.id.item_comment_score, "");
        }
        final Button btn = holder.getView(R.id.item_comment_comment);
//        is_comment  1 表示已评论 0表示未评论
//        is_success  1 表示已完成 0表示未完成
        if(et.getIs_comment().equals("1") && et.getIs_success().equals("1")){
            // Only the commented-and-completed case shows the reviewed button. Every other state
            // gets the layout's text and the theme's button background back.
            btn.setText("已评价");
            btn.setBackgroundResource(R.drawable.coupon_list_image_bg);
        }else{
            btn.setText("评价");
            btn.setBackgroundResource(android.R.drawable.btn_default);
        }
        // The listener is set again on every bind and reads this row's entry when clicked. Flag
        // values other than "0" or "1" match none of the four branches, so the click does nothing.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(et.getIs_comment().equals("0") && et.getIs_success().equals("1")) {
                    Intent intent = new Intent(mContext, EvaluationActivity_hx.class);
                    // The evaluation screen gets all four values under the AbAppConfig keys, so it
                    // must read the same keys.
                    intent.putExtra(AbAppConfig.goods_id, et.getGoods_id());
                    intent.putExtra(AbAppConfig.booking_id, et.getBooking_id());
                    intent.putExtra(AbAppConfig.aunt_id, et.getAunt_id());
                    intent.putExtra(AbAppConfig.aunt_name, et.getAunt_name());
                    mContext.startActivity(intent);
                }else if(et.getIs_comment().equals("1") && et.getIs_success().equals("1")) {
                    AbToastUtil.showToast(mContext, "你已经评价该项服务！");
                }else if(et.getIs_comment().equals("0") && et.getIs_success().equals("0")) {
                    // Both not-completed cases show the same message, whether or not a comment
                    // already exists.
                    AbToastUtil.showToast(mContext, "该项服务完成才可评价！");
                }else if(et.getIs_comment().equals("1") && et.getIs_success().equals("0")) {
                    AbToastUtil.showToast(mContext, "该项服务完成才可评价！");
                }
            }
        });
    }

}
