/*
 * Base popup that, inside its constructor, inflates the subclass layout, sets the size and makes
 * the popup focusable and closable by a touch outside it.
 */
package com.bradano.jiashi51.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

/**
 * 弹窗基类：构造时就加载 setContentViewId() 的布局，子类的字段初始化可直接用 getContentView()
 */
public abstract class AppPopWindow extends PopupWindow {

	protected Context context;

	public AppPopWindow(Context context, int width, int height) {
		super(context);
		this.context = context;
		// setContentViewId runs during the super constructor, before any subclass field is set, so
		// implementations must return a constant and not read their own fields.
		setContentView(LayoutInflater.from(context).inflate(setContentViewId(), null));
		setWidth(width);
		setHeight(height);
		setFocusable(true);
		// 有背景才能点外部关闭
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public abstract int setContentViewId();
}
