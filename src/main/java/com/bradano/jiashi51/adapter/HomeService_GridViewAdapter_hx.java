/*
 * Shows home-page housekeeping goods in a grid. getView inflates or reuses a cell, fills in the
 * title, description, prices and buy count, loads the thumbnail with the shared image-loader
 * options, and opens the housework detail screen on tap. The image height is set twice: first from
 * the screen width in getView, then from the view's own measured width in a pre-draw listener that
 * setImgSize registers. The adapter keeps the very list it was given, and updateListView appends
 * to it in place.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.activity.HouseworkDetailActivity_hx;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.goods_list;
import com.bradano.jiashi51.util.AbAppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: (首页家政服务的gridview的adapter)
 *
 */
public class HomeService_GridViewAdapter_hx extends BaseAdapter {

    private Context context;
    /**
     * The empty list is replaced in the constructor by the caller's list, so the adapter and the
     * caller share one list object.
     */
    private List<goods_list> datasList = new ArrayList<goods_list>();
    public HomeService_GridViewAdapter_hx(Context context, List<goods_list> datasList) {
        this.context = context;
        this.datasList = datasList;
    }

    public void updateListView(List<goods_list> datasList) {
        // Appends rather than replaces, so pages pile up. The list the caller passed at
        // construction grows too, since it is the same object.
        this.datasList.addAll(datasList);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return datasList.size();
    }

    @Override
    public Object getItem(int position) {
        return datasList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder = null;
        // Views are inflated and looked up only for a new cell. A reused cell gets its ViewHolder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_homeservice_gridview_hx, null);
            holder.imgview = (ImageView) convertView.findViewById(R.id.homeService_gridview_img);
            holder.title = (TextView) convertView.findViewById(R.id.homeService_gridview_title);
            holder.content = (TextView) convertView.findViewById(R.id.homeService_gridview_content);
            holder.redPrice = (TextView) convertView.findViewById(R.id.homeService_gridview_redPrice);
            holder.grayPrice = (TextView) convertView.findViewById(R.id.homeService_gridview_grayPrice);
            holder.buyNum = (TextView) convertView.findViewById(R.id.homeService_gridview_buyNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(datasList.get(position).getGoods_name());
        holder.content.setText(datasList.get(position).getDescription());
        holder.redPrice.setText(datasList.get(position).getPrice());
        holder.grayPrice.setText(datasList.get(position).getMarket_price());
        // Set on every bind, because setFlags replaces the paint's whole flag set rather than
        // adding one.
        holder.grayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //文字删除线显示
        // A missing buy count is shown as zero buyers.
        if (datasList.get(position).getBuynum() == null){
            holder.buyNum.setText("已有0人购买");
        }else{
            holder.buyNum.setText("已有" + datasList.get(position).getBuynum() +"人购买");
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.imgview.getLayoutParams();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Sets the height to about 0.375 of the screen width, rounded. For example, with a
        // 720-pixel screen, 720*120/480 = 180, times 1.5 gives 270, plus 0.5 truncates to 270.
        linearParams.height = (int) (((double) width) * 120 / 480*1.5+0.5);
        holder.imgview.setLayoutParams(linearParams);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage("http://www.service-site.example/" + datasList.get(position).getThumb_img(), holder.imgview, BaseApplication.options);

        //通过ViewTreeObserver控制图片的高宽比
        setImgSize(holder.imgview);

        // The listener is replaced on each bind, so a reused cell opens the goods at its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HouseworkDetailActivity_hx.class);
                intent.putExtra(AbAppConfig.goods_id, datasList.get(position).getGoods_id());
                // The detail screen gets the goods id plus AbAppConfig.housework_service under the
                // housework_type key.
                intent.putExtra(AbAppConfig.housework_type, AbAppConfig.housework_service);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    //通过ViewTreeObserver控制图片的大小
    private void setImgSize(final ImageView logo){
        // Waits for the pre-draw point because the measured width is known only after layout has
        // run.
        ViewTreeObserver vto = logo.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs once, before the next draw, and forces a 4:3 width to height ratio from the
                // measured width, changing nothing if it holds. For example, 360 gives 270, and integer
                // division drops any remainder.
                logo.getViewTreeObserver().removeOnPreDrawListener(this);
                int width =logo.getMeasuredWidth();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logo.getLayoutParams();
                if (params.height == width*3 / 4) return true;
                params.width =  width ;
                params.height = width*3 / 4;
                logo.setLayoutParams(params);
                return true;
            }
        });
    }

    /**
     * Holds the six child views of one cell, so reused cells skip findViewById.
     */
    private class ViewHolder {
        ImageView imgview;
        TextView title;
        TextView content;
        TextView redPrice;
        TextView grayPrice;
        TextView buyNum;
    }
}
