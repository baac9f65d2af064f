/*
 * scrollTask reschedules itself on a main-looper Handler after every run while running is true.
 * startAutoScroll sets running and restarts the chain. Window detach and attach cancel and re-post
 * the task, so no page turns happen while the view is off screen.
 */
package com.bradano.jiashi51.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的 ViewPager：startAutoScroll 之后每隔 interval 毫秒翻到下一页；
 * cycle 为 true 时最后一页之后回到第 0 页，否则停在最后一页。
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 1500;
	private boolean cycle = true;
	private boolean running;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			PagerAdapter adapter = getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			// With 0 or 1 page nothing moves, but the task still reschedules. Example: with 3
			// pages at index 2, next is 3, which is not below 3, so with cycle it jumps to 0
			// without animation and without cycle it stays.
			if (count > 1) {
				int next = getCurrentItem() + 1;
				if (next < count) {
					setCurrentItem(next, true);
				} else if (cycle) {
					setCurrentItem(0, false);
				}
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void startAutoScroll() {
		running = true;
		// Removing first keeps a single chain when startAutoScroll is called again.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	// 离开窗口时暂停翻页，重新显示时继续
	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (running) {
			handler.removeCallbacks(scrollTask);
			handler.postDelayed(scrollTask, interval);
		}
	}
}
