/*
 * Wraps one inflated row for AppAdapter_zhq. The constructor inflates the layout and stores the
 * holder as the row's tag, and get hands that tag back for recycled rows. getView caches each
 * findViewById result in a SparseArray by id. The setters look views up through getView and return
 * the holder so calls can be chained.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.jiashi51.base.BaseApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * AppAdapter_zhq的行视图缓存
 */
public class ViewHolder_zhq {
	/** 优惠券整图：不压缩颜色，按原比例撑满行宽 */
	private static DisplayImageOptions couponOptions;
	private final SparseArray<View> mViews = new SparseArray<View>();
	private View mConvertView;

	private ViewHolder_zhq(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/** 复用convertView上的holder，没有时新建 */
	public static ViewHolder_zhq get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder_zhq(context, parent, layoutId);
		}
		// Assumes convertView was created by this class, since only the constructor sets the tag.
		return (ViewHolder_zhq) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (V) view;
	}

	public ViewHolder_zhq setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}

	public ViewHolder_zhq setImage(int viewId, String url) {
		ImageView iv = getView(viewId);
		ImageLoader.getInstance().displayImage(url, iv, BaseApplication.options);
		return this;
	}

	/** 优惠券图片 */
	public ViewHolder_zhq setImage2(int viewId, String url) {
		// Built once on first use and shared by all holders. It copies BaseApplication.options, so
		// that has to be set first, and changes only the bitmap config.
		if (couponOptions == null) {
			couponOptions = new DisplayImageOptions.Builder().cloneFrom(BaseApplication.options)
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		ImageView iv = getView(viewId);
		// Lets the image view take the bitmap's aspect ratio instead of a fixed box.
		iv.setAdjustViewBounds(true);
		ImageLoader.getInstance().displayImage(url, iv, couponOptions);
		return this;
	}
}
