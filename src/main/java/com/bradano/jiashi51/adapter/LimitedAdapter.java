/*
 * Binds flash-sale goods to rows and runs a TimeTextView countdown in each row. convert stores
 * each row's countdown view under its position in sparseArray, then starts, updates or stops it
 * depending on the promotion dates and remaining time. stopAllTimeTextView walks those stored
 * positions and stops each countdown it finds.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.util.SparseArray;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.bean.LimitedModel;
import com.bradano.jiashi51.util.AbStrUtil;
import com.bradano.jiashi51.widget.TimeTextView;

import java.util.List;
import java.util.Map;

/**
 * 限时抢购适配器
 *
 */
public class LimitedAdapter extends AppAdapter_zhq<LimitedModel.GoodsListEntity> {
    /**
     * Countdown views keyed by adapter position, written in convert and read by
     * stopAllTimeTextView.
     */
    SparseArray<TimeTextView> sparseArray = new SparseArray<TimeTextView>();
    SparseArray<Map<Integer,Integer>> sparseLeftTime = new SparseArray<Map<Integer, Integer>>();
    public LimitedAdapter(List<LimitedModel.GoodsListEntity> list, Context context, int layout) {
        super(list, context, layout);
    }

    public void stopAllTimeTextView(){
        // Only positions below the current list size are checked. Positions with nothing stored
        // give null and are skipped.
        for (int i = 0;i<mList.size();i++){
            TimeTextView time = sparseArray.get(i);
            if(time!=null){
                time.stop();
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder_zhq holder, LimitedModel.GoodsListEntity et, int position) {
        holder.setText(R.id.limited_list_title, et.getGoods_name());
        holder.setText(R.id.limited_list_cat_name, et.getCat_name());
        holder.setText(R.id.limited_list_type, et.getDiscount() + "折起");
        holder.setImage(R.id.limited_list_img, "http://www.service-site.example/" + et.getGoods_img());
        TimeTextView time = holder.getView(R.id.limited_list_time);
        sparseArray.put(position,time);
        String startTime = et.getPromote_start_date();
        String endTime = et.getPromote_end_date();
        long leftTime = et.getPromote_lefttime();

        // Each bind first writes the placeholder text, before the date checks below decide what
        // happens to the countdown.
        time.setText("获取中");

        // 有抢购开始和结束时间
        if (!AbStrUtil.isEmpty(startTime) && !AbStrUtil.isEmpty(endTime)) {
            //剩余时间不小于0
            if(leftTime >= 0){
                // The countdown receives 1000 times promote_lefttime, so a value of 90 becomes
                // 90000. setEt also hands it the entry.
                time.setTimes(1000 * leftTime);
                time.setEt(et);
                // Starts only when the countdown is not already running, so rebinding a row does
                // not start it twice. The new time from setTimes still applies.
                if(!time.isRun()){
                    time.start();
                }
            }else{
                // A negative left time clears the text and stops the countdown.
                time.setText("");
                time.stop();
            }
        }else{
            // A missing start or end date stops whatever countdown this view was running.
            time.stop();
        }
    }
}
