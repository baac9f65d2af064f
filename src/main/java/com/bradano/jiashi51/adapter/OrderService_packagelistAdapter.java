/*
 * A plain BaseAdapter that lists package entries with name, total count, keyong count, content and
 * thumbnail. It uses the usual pattern of a reused convertView with a ViewHolder stored in its
 * tag. It holds the list it is given rather than a copy. updateListView swaps in a new list and
 * calls notifyDataSetChanged so the list view redraws.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.OrderPackageBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderService_packagelistAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this empty list with the one passed in, so passing null makes
     * getCount throw.
     */
    private List<OrderPackageBean> datasList = new ArrayList<OrderPackageBean>();

    public OrderService_packagelistAdapter(Context ctx, List<OrderPackageBean> datasList) {
        this.context = ctx;
        this.datasList = datasList;
    }

    /**
     * Stores the reference rather than copying it, so later changes to the caller's list appear on
     * the next redraw.
     */
    public void updateListView(List<OrderPackageBean> datasList) {
        this.datasList = datasList;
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
        // Every row reports id 0, so the id cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row view is inflated and its children looked up only once. A recycled view hands
        // back the holder stored in its tag, so findViewById is not repeated while scrolling.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_orderpagerlist_hx, null);
            holder.name = (TextView) convertView.findViewById(R.id.orderpagerlist_title);
            holder.times = (TextView) convertView.findViewById(R.id.orderpagerlist_times);
            holder.restTimes = (TextView) convertView.findViewById(R.id.orderpagerlist_rest_times);
            holder.content = (TextView) convertView.findViewById(R.id.orderpagerlist_content);
            holder.imgview = (ImageView) convertView.findViewById(R.id.orderpagerlist_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderPackageBean bean = datasList.get(position);
        holder.name.setText(bean.getName());
        // The two counts go straight to setText, so they need to be text; an int would be read as
        // a string resource id.
        holder.times.setText(bean.getAllcount());
        holder.restTimes.setText(bean.getKeyongCount());
        holder.content.setText(bean.getContent());
        ImageLoader imageLoader = ImageLoader.getInstance();
        // A null or empty thumbnail path skips the load entirely, so nothing is requested for that
        // row, and its image view is cleared.
        if (datasList.get(position).getImg_thumb() != null && !datasList.get(position).getImg_thumb().equals("")) {
            imageLoader.displayImage("http://www.homeservice.example/" + datasList.get(position).getImg_thumb(),
                    holder.imgview, BaseApplication.options);
        } else {
            imageLoader.displayImage(null, holder.imgview);
        }

        return convertView;
    }

    /**
     * Holds the five child views of one row, so getView does not have to look them up again.
     */
    private class ViewHolder {
        TextView name;
        TextView times;
        TextView restTimes;
        TextView content;
        ImageView imgview;
    }
}
