/*
 * Fills each balance record row with a thumbnail, the formatted add time, the goods name, the
 * change amount and the reason. The image and every text field are read from mList at the row's
 * position rather than from et.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.MyBalance_zhq;
import com.bradano.jiashi51.helper.SystemHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyBalanceAdapter_zhq extends AppAdapter_zhq<MyBalance_zhq> {
    public MyBalanceAdapter_zhq(List<MyBalance_zhq> list, Context context, int layoutId) {
        super(list, context, layoutId);
    }

    @Override
    public void convert(ViewHolder_zhq holder, final MyBalance_zhq et, int position) {
        TextView add = holder.getView(R.id.item_my_balance_add);
        ImageView image = holder.getView(R.id.item_my_balance_image);
        TextView time = holder.getView(R.id.item_my_balance_date);

        TextView content = holder.getView(R.id.item_my_balance_tip);
        TextView name = holder.getView(R.id.item_my_balance_title);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // A null thumbnail path skips the load, so the image view keeps whatever it already shows.
        if(mList.get(position).getThumb_img()!=null) {
            imageLoader.displayImage("http://www.homeservice.example/" + mList.get(position).getThumb_img(), image,
                    BaseApplication.options);
        }
        String timeStr = mList.get(position).getAdd_time();

            time.setText(SystemHelper.getTimeStr(timeStr));
            name.setText(mList.get(position).getGoods_name());
            // The change value is written exactly as received, so any sign or currency mark must
            // already be part of the string.
            add.setText(mList.get(position).getChange());
            content.setText(mList.get(position).getReason());

    }


}
