// Plain stand-in for SwipeMenuListView's SwipeMenuItem, written from this project's callers.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * This item holds only a title and a background; the library's SwipeMenuItem can also carry an
 * icon through setIcon.
 */
public class SwipeMenuItem {
	final Context context;
	Drawable background;
	int width, titleSize, titleColor;
	String title;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setBackground(int resId) {
		this.background = context.getResources().getDrawable(resId);
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** 单位 sp */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}
}
