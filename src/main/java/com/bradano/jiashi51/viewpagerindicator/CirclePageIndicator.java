/*
 * The view's size depends on the page count read when it is measured, so callers must call
 * notifyDataSetChanged after the adapter changes to get a new size and redraw. currentPage is the
 * one piece of state shared by the page callbacks, setCurrentItem and onDraw. Setting a pager
 * replaces any page listener it already had, so an earlier listener must be passed in through
 * setOnPageChangeListener to keep getting events.
 */
package com.bradano.jiashi51.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点指示器：每页一个小圆点，当前页的圆点填充为白色，其余为灰色，水平居中排列。
 * setViewPager 后它成为该 ViewPager 的页面监听器，并把事件转给 setOnPageChangeListener 给的监听器。
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The dot radius is 3dp, e.g. 9 pixels at density 3.
		radius = 3 * getResources().getDisplayMetrics().density;
		paintPage.setStyle(Paint.Style.FILL);
		paintPage.setColor(Color.parseColor("#88CCCCCC"));
		paintFill.setStyle(Paint.Style.FILL);
		paintFill.setColor(Color.WHITE);
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Attaching the same pager again returns early, so its listener and current page are not
		// read again.
		if (viewPager == view) {
			return;
		}
		viewPager = view;
		// This single-listener setter replaces whatever listener the pager held before.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		// The position is applied after attaching, so both the pager and the dot move to it.
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager != null) {
			viewPager.setCurrentItem(item);
		}
		// currentPage changes even with no pager, so the chosen dot shows as soon as one is
		// attached.
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Only a page selection moves the filled dot; scroll offsets do not animate it.
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no pager or adapter the count is 0, which makes the width formula below negative
		// when there is no padding; Math.max clamps that to 0.
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		// The width is count diameters plus count-1 gaps of one diameter, plus 1: 5 pages at
		// radius 9 give 90 + 72 + 1 = 163 pixels before padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius * 2 + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(Math.max(width, 0), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		// 圆点间距为一个直径
		float step = 4 * radius;
		float total = count * 2 * radius + (count - 1) * 2 * radius;
		// left is the centre of the first dot: the row of width total is centred in the padded
		// area and then moved one radius right, e.g. width 163, no padding, total 162 gives 0.5 +
		// 9 = 9.5.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f + radius;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			// Each next dot sits one step, a diameter plus a one-diameter gap, to the right of the
			// last.
			canvas.drawCircle(left + i * step, cy, radius, i == currentPage ? paintFill : paintPage);
		}
	}
}
