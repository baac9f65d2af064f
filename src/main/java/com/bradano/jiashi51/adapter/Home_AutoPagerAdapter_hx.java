package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradano.jiashi51.activity.GoodsWebViewActivity_hx;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.banner_list;
import com.bradano.jiashi51.util.AbAppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页广告轮播，点击打开 banner 的 link (商品介绍网页)
 */
public class Home_AutoPagerAdapter_hx extends PagerAdapter {
	private Context context;
	private List<banner_list> banners;

	public Home_AutoPagerAdapter_hx(Context context, List<banner_list> banners) {
		this.context = context;
		this.banners = banners;
	}

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final banner_list banner = banners.get(position);
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage("http://www.service-site.example/" + banner.getOriginal_img(), imageView, BaseApplication.options);
		container.addView(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 没有链接的 banner 不响应点击
				if (banner.getLink() == null || banner.getLink().trim().length() == 0) {
					return;
				}
				Intent intent = new Intent(context, GoodsWebViewActivity_hx.class);
				intent.putExtra(AbAppConfig.type, AbAppConfig.goods_introduction);
				intent.putExtra("url", banner.getLink());
				context.startActivity(intent);
			}
		});
		return imageView;
	}
}
