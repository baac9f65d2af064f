/*
 * Home banner pager in which each page is an image built by AlbumAdapter.image from the banner's
 * original_img. A tap hands the banner's link to AlbumAdapter.open. Pages are keyed by their own
 * view, as in AlbumAdapter.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bradano.jiashi51.bean.banner_list;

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
		// banners has to be non-null; an empty list shows no pages.
		return banners.size();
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
		// final so the click listener keeps this page's banner rather than reading the list when
		// tapped.
		final banner_list banner = banners.get(position);
		View imageView = AlbumAdapter.image(context, container, banner.getOriginal_img());
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 没有链接的 banner 不响应点击
				AlbumAdapter.open(context, banner.getLink());
			}
		});
		return imageView;
	}
}
