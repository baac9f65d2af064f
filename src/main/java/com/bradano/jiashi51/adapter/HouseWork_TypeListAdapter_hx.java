/*
 * Lists the housework goods of one type. getView inflates or reuses a row through a ViewHolder
 * kept in the tag, fills in the names, prices and buy count, loads the thumbnail when there is
 * one, and opens the housework detail screen on tap. updateListView swaps the whole backing list
 * and redraws.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.activity.HouseworkDetailActivity_hx;
import com.bradano.jiashi51.bean.goods_list;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: (家务类型列表适配器)
 *
 */
public class HouseWork_TypeListAdapter_hx extends BaseAdapter {
    private Context context;
    private List<goods_list> datasList = new ArrayList<goods_list>();

    public HouseWork_TypeListAdapter_hx(Context context, List<goods_list> datasList) {
        this.context = context;
        this.datasList = datasList;
    }
    public void updateListView(List<goods_list> datasList) {
        // Replaces the reference rather than appending. getCount then follows the new list's size,
        // and the old list is dropped.
        this.datasList = datasList ;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Views are inflated and looked up only for a new row. A reused row gets its ViewHolder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_housework_hx, null);

            holder.imgview = (ImageView) convertView.findViewById(R.id.housework_type_img);
            holder.content = (TextView) convertView.findViewById(R.id.housework_type_content);
            holder.title = (TextView) convertView.findViewById(R.id.housework_type_title);
            holder.redPrice = (TextView) convertView.findViewById(R.id.housework_type_price);
            holder.grayPrice = (TextView) convertView.findViewById(R.id.housework_type_market_rice);
            holder.buyNum = (TextView) convertView.findViewById(R.id.housework_type_buyNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(datasList.get(position).getGoods_name());
        holder.content.setText(datasList.get(position).getDescription());
        // Images here load without the shared BaseApplication display options that the home grid
        // and banner use.
        ImageLoader imageLoader = ImageLoader.getInstance();
        //防异常
        if(datasList.get(position).getThumb_img()==null || datasList.get(position).getThumb_img().equals("")){
            //为空
            imageLoader.displayImage(null, holder.imgview);
        }else{
            // A null or empty thumb_img skips loading, and the image view is cleared.
            imageLoader.displayImage("http://www.service-site.example/" + datasList.get(position).getThumb_img(), holder.imgview);
        }
        holder.redPrice.setText(datasList.get(position).getPrice());
        holder.grayPrice.setText(datasList.get(position).getMarket_price());
        // Set on each bind, because setFlags replaces the paint's whole flag set.
        holder.grayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //文字删除线显示
        // The buy count is joined into the text as it is, with no check for a missing value,
        // unlike the home grid.
        holder.buyNum.setText("已有" + datasList.get(position).getBuynum() + "人购买");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HouseworkDetailActivity_hx.class);
                // Uses the literal keys "id" and "houseWork" with the value 291, not the
                // AbAppConfig keys used by the home grid. The detail screen must read these exact
                // keys for this path.
                intent.putExtra("id", datasList.get(position).getGoods_id());
                intent.putExtra("houseWork", 291);//家务
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the six child views of one row, so reused rows skip findViewById.
     */
    private class ViewHolder {
        ImageView imgview;
        TextView content;
        TextView title;
        TextView redPrice;
        TextView grayPrice;
        TextView buyNum;
    }
}
