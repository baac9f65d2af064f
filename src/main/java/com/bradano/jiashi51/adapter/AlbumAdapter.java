/*
 * Pages through a goods album with one ImageView per picture. Tapping a page opens the goods
 * introduction web page, provided a url has been set. The static image and open helpers are shared
 * with Home_AutoPagerAdapter_hx. Each page view is its own key object, which is why
 * isViewFromObject compares identity and destroyItem removes the view passed back.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradano.jiashi51.activity.GoodsWebViewActivity_hx;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.GoodsModel;
import com.bradano.jiashi51.util.AbAppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 积分商品相册，点击打开 setUrl 给的商品介绍网页
 */
public class AlbumAdapter extends PagerAdapter {
	private Context context;
	private List<GoodsModel.AlbumListEntity> pics;
	/**
	 * Null until setUrl is called. The click listener reads it at tap time, so a url set after the
	 * pages exist still applies.
	 */
	private String url;

	public AlbumAdapter(List<GoodsModel.AlbumListEntity> pics, Context context) {
		this.pics = pics;
		this.context = context;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = image(context, container, pics.get(position).getOriginal_img());
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(context, url);
			}
		});
		return imageView;
	}

	/** 一页图片（首页 banner 也用） */
	static ImageView image(Context context, ViewGroup container, String img) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// img is appended to the site root, so it has to be a path relative to that root.
		ImageLoader.getInstance().displayImage("http://www.service-site.example/" + img, imageView, BaseApplication.options);
		container.addView(imageView);
		return imageView;
	}

	/** 有网址时打开商品介绍网页 */
	static void open(Context context, String url) {
		// Null, empty or whitespace-only urls do nothing.
		if (url == null || url.trim().length() == 0) {
			return;
		}
		Intent intent = new Intent(context, GoodsWebViewActivity_hx.class);
		intent.putExtra(AbAppConfig.type, AbAppConfig.goods_introduction);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}
