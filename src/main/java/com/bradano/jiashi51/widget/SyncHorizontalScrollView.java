/*
 * Tab strip kept in step with a ViewPager. setSomeParam builds the labels from the titles and then
 * selects the page the pager is showing. performLabelClick handles every selection: it recolours
 * the labels, scrolls the strip and only moves the pager when it shows another page, which avoids
 * a repeat setCurrentItem when a page listener calls it.
 */
package com.bradano.jiashi51.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 同步的标签栏：每个标题一个标签，宽度为屏宽的 1/visibleCount。点击标签切换页面；
 * 页面切换时由调用方的 OnPageChangeListener 调 performLabelClick 标记标签并滚到可见处。
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	private static final int COLOR_SELECTED = Color.parseColor("#5D9CEC");
	private static final int COLOR_NORMAL = Color.parseColor("#666666");

	private ViewPager pager;
	private LinearLayout labels;
	/**
	 * The pixel width of every label, fixed each time setSomeParam runs.
	 */
	private int labelWidth;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * left/right（左右箭头）可为 null，这里不用。titles 为 null 时什么也不做。
	 */
	public void setSomeParam(ViewPager pager, ImageView left, ImageView right, String[] titles, int visibleCount, Activity activity) {
		if (titles == null) {
			return;
		}
		this.pager = pager;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A visibleCount of zero or less counts as 1; e.g. a 1080-pixel screen with 4 visible
		// gives 270-pixel labels.
		labelWidth = dm.widthPixels / (visibleCount > 0 ? visibleCount : 1);
		// Clearing first lets setSomeParam run again with new titles, because a
		// HorizontalScrollView accepts only one child.
		removeAllViews();
		labels = new LinearLayout(getContext());
		labels.setOrientation(LinearLayout.HORIZONTAL);
		addView(labels, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		for (int i = 0; i < titles.length; i++) {
			TextView label = new TextView(getContext());
			label.setText(titles[i]);
			label.setGravity(Gravity.CENTER);
			label.setSingleLine(true);
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			label.setTextColor(COLOR_NORMAL);
			// Copied into a final local so each click listener keeps its own index.
			final int position = i;
			label.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performLabelClick(position);
				}
			});
			labels.addView(label, new LinearLayout.LayoutParams(labelWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// The first selection follows the pager, or label 0 when there is none; an index with no
		// matching label is ignored.
		performLabelClick(pager != null ? pager.getCurrentItem() : 0);
	}

	/**
	 * 标记第 position 个标签，滚动使其居中可见，并让 ViewPager 显示该页。
	 */
	public void performLabelClick(int position) {
		// Calls made before setSomeParam, and indexes outside the labels, are ignored.
		if (labels == null || position < 0 || position >= labels.getChildCount()) {
			return;
		}
		for (int i = 0; i < labels.getChildCount(); i++) {
			TextView label = (TextView) labels.getChildAt(i);
			label.setSelected(i == position);
			label.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
		// Before layout the view width is 0, so the screen width is used instead.
		int visible = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		// Lines the label centre up with the strip centre: position 3 with 270-pixel labels in
		// 1080 pixels gives 810 + 135 - 540 = 405; targets before the start are clamped by the
		// scroll view.
		smoothScrollTo(position * labelWidth + labelWidth / 2 - visible / 2, 0);
		if (pager != null && pager.getCurrentItem() != position) {
			pager.setCurrentItem(position);
		}
	}
}
