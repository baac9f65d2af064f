/*
 * Feeds housework banner images to a ViewPager. Each page is a new ImageView loaded from the
 * entry's thumbnail and stretched to fill the page. It is kept in bannerViews by position so
 * destroyItem can remove that same view. A tap goes to the ItemClickListener given at
 * construction, with the page's position and entry.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.HouseworkModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Home_HouseWorkPagerAdapter_hx extends PagerAdapter {
    private View banner;
    private Context context;
    private List<HouseworkModel.AlbumListEntity> banners;
    private ItemClickListener itemClickListener;

    private ImageView[] bannerViews;

    public interface ItemClickListener {
        public void itemClick(int position, HouseworkModel.AlbumListEntity albumListEntity);
    }

    public Home_HouseWorkPagerAdapter_hx(Context context, List<HouseworkModel.AlbumListEntity> banners, ItemClickListener itemClickListener) {
        this.context = context;
        this.banners = banners;
        this.itemClickListener = itemClickListener;
        // Sized once, from the banner count at construction. Page positions index it directly.
        bannerViews = new ImageView[banners.size()];
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity, since instantiateItem returns the ImageView itself as the
        // page key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view stored for this position. The object argument is not used.
        container.removeView(bannerViews[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to the page bounds without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage("http://www.service-site.example/" + banners.get(position).getThumb_img(), imageView, BaseApplication.options);
        bannerViews[position] = imageView;
        container.addView(bannerViews[position]);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click passes the entry looked up by position when the tap happens, not a
                // copy taken at creation.
                itemClickListener.itemClick(position, banners.get(position));
            }
        });
        return bannerViews[position];
    }
}
