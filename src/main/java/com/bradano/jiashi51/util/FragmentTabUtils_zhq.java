/*
 * Links a row of TextView tabs to a ViewPager and moves an underline beneath them. The constructor
 * registers itself as the pager's listener, sizes the underline to the screen width divided by the
 * tab count, and tags each tab with its index for click handling. A click or a page selection
 * turns the chosen tab white and the others grey. onPageScrolled slides the underline by changing
 * its left margin.
 */
package com.bradano.jiashi51.util;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Fragment切换的工具类
 */
public class FragmentTabUtils_zhq implements ViewPager.OnPageChangeListener {

	/** 每一个Tab的宽度 */
	private int underLineWidth;

	/** tab页下方的指示线 */
	private ImageView underLine;

	/** 记录当前滑动的位置 */
	private int mCurrentPageIndex;

	/**
	 * Every child must be a TextView, or the casts throw ClassCastException. With no children,
	 * initTabLine divides by zero.
	 */
	private LinearLayout rgs;
	private ViewPager viewPager;

	private Activity activity;

	public FragmentTabUtils_zhq(Activity context, ViewPager viewPager,
			LinearLayout rgs, ImageView underLine) {
		activity = context;
		this.rgs = rgs;
		this.viewPager = viewPager;
		this.underLine = underLine;
		// Both init steps read rgs and underLine, so they must run after the fields are assigned.
		viewPager.setOnPageChangeListener(this);
		initTabLine();
		initLinearlayout();
	}

	private void initLinearlayout() {
		for (int i = 0; i < rgs.getChildCount(); i++) {
			TextView item = (TextView) rgs.getChildAt(i);
			item.setTag(i);
			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					setTextViews(index);
					viewPager.setCurrentItem(index);
				}
			});

		}

	}

	protected void setTextViews(int position) {
		for (int i = 0; i < rgs.getChildCount(); i++) {
			TextView item = (TextView) rgs.getChildAt(i);
			if (position == i) {
				item.setBackgroundColor(0xffffffff);
			} else {
				item.setBackgroundColor(0xfff3f4f6);
			}
		}
	}

	/**
	 * 设置滚动条的宽度为屏幕宽度除以tab数
	 */
	private void initTabLine() {
		Display display = activity.getWindow().getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// Example: a screen 1080 px wide with 3 tabs gives a 360 px underline.
		underLineWidth = outMetrics.widthPixels / rgs.getChildCount();
		ViewGroup.LayoutParams lp = underLine.getLayoutParams();
		lp.width = underLineWidth;
		underLine.setLayoutParams(lp);
	}

	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 滚动条的滑动以及改变当前的tab页 注意：这里的position指的是滑动前的position，比如：0滑动到1
	 * onPagerScrolled方法中传入的position值是0，而onPageSelected方法中传入的position值是1
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// The cast requires the underline's parent to be a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) underLine
				.getLayoutParams();
		// 当前滑动的位置和刚开始的最小偏移
		if (mCurrentPageIndex == position) {
			// Swiping forward from page 1 with offset 0.5 gives 1*360 + 360*0.5 = 540.
			lp.leftMargin = (int) (mCurrentPageIndex * underLineWidth + underLineWidth
					* positionOffset);
		} // 相邻tab直接的过度时候
		else if (mCurrentPageIndex == position + 1) {
			// 改变偏移子view的leftmargin 偏移量为当前leftmargin - （1-positionOffset） * tabWidth
			lp.leftMargin = (int) (mCurrentPageIndex * underLineWidth + (positionOffset - 1)
					* underLineWidth);

		}
		underLine.setLayoutParams(lp);

	}

	public void onPageSelected(int position) {
		setTextViews(position);
		// Updated only on selection, so during a swipe both margin formulas measure from the last
		// selected page.
		mCurrentPageIndex = position;
	}

}
