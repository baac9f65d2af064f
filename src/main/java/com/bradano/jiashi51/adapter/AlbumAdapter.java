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
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage("http://www.service-site.example/" + pics.get(position).getOriginal_img(), imageView, BaseApplication.options);
		container.addView(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (url == null) {
					return;
				}
				Intent intent = new Intent(context, GoodsWebViewActivity_hx.class);
				intent.putExtra(AbAppConfig.type, AbAppConfig.goods_introduction);
				intent.putExtra("url", url);
				context.startActivity(intent);
			}
		});
		return imageView;
	}
}
