/*
 * ListView with a pull-down refresh header and a load-more footer, both driven by touch and scroll
 * events. Dragging at the top grows the header; releasing past 60dp sets mRefreshing, holds the
 * header open and calls onRefresh, and the host must then call stopRefresh to collapse it.
 * Load-more starts from a footer tap or from scrolling to rest on the last row; it sets mLoading
 * and calls onLoadMore until stopLoadMore or setPullLoadEnable clears it, and it cannot start
 * while a refresh is running.
 */
package com.bradano.jiashi51.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 只加一个头部（所以onItemClick里的position要减1）和一个“加载更多”尾部。
 */
public class RefreshMoreListview extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	// 头部：外层随列表，内层高度随下拉变化
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint, mHeaderTime;
	private TextView mFooter;
	private int mHeaderHeight;
	/**
	 * -1 means no drag is being tracked; it is set back on up and cancel.
	 */
	private float mLastY = -1;
	/**
	 * Refresh is on by default, while load-more stays off until setPullLoadEnable(true) is called.
	 */
	private boolean mRefreshEnable = true, mLoadEnable, mRefreshing, mLoading;

	public RefreshMoreListview(Context context) {
		super(context);
		init(context);
	}

	public RefreshMoreListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 60dp is both the height a release must exceed to start a refresh and the height the
		// header holds while refreshing.
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderHint = newText(context, "下拉刷新");
		mHeaderTime = newText(context, "");
		mHeaderTime.setVisibility(View.GONE);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		// The inner content starts at height 0, so the header stays hidden until a drag gives it
		// height.
		header.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Passing false keeps the header out of selection, but it still takes position 0, which is
		// why item positions are offset by one.
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		mFooter = newText(context, "加载更多");
		// The footer padding is a quarter of the header height above and below, i.e. 15dp each.
		mFooter.setPadding(0, mHeaderHeight / 4, 0, mHeaderHeight / 4);
		mFooter.setVisibility(View.GONE);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(mFooter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	private TextView newText(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(Color.GRAY);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	public void setPullRefreshEnable(boolean enable) {
		mRefreshEnable = enable;
		if (!enable) {
			// Collapses any header that is already pulled out, so it cannot stay half open.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mLoadEnable = enable;
		// Clears a pending load and resets the footer text, so a later scroll or tap can call
		// onLoadMore again.
		mLoading = false;
		mFooter.setText("加载更多");
		mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("最后更新：" + time);
		mHeaderTime.setVisibility(View.VISIBLE);
	}

	public void stopRefresh() {
		// Does nothing unless a refresh is running, so extra calls leave the header as it is.
		if (mRefreshing) {
			mRefreshing = false;
			mHeaderHint.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mLoading) {
			mLoading = false;
			mFooter.setText("加载更多");
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		// Dragging up can ask for a negative height, which is clamped to 0.
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	private void startLoadMore() {
		// These checks keep at most one load pending and block loading during a refresh or when no
		// listener is set.
		if (mLoadEnable && !mLoading && !mRefreshing && mListener != null) {
			mLoading = true;
			mFooter.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If the DOWN event was handled elsewhere, the first event seen here starts mLastY, so its
		// delta is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is the movement since the last event in raw screen pixels, positive when the
			// finger moves down.
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int visible = mHeaderContent.getLayoutParams().height;
			// 在顶部下拉，或头部已拉出时，改变头部高度
			if (mRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0 && (visible > 0 || dy > 0)) {
				// Drag resistance: the header grows by dy / 1.8, so an 18-pixel move adds 10
				// pixels, and dragging up shrinks it by the same ratio.
				setHeaderHeight(visible + (int) (dy / 1.8f));
				// The hint compares the height from before this move with the threshold, so it
				// trails the finger by one event.
				mHeaderHint.setText(visible > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
				// Holding the list at the top and consuming the event stops the list from
				// scrolling while the header resizes.
				setSelection(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// Only a release with the header pulled out does anything here; at height 0 nothing
			// changes.
			if (mRefreshEnable && !mRefreshing && mHeaderContent.getLayoutParams().height > 0) {
				// Past the threshold and with a listener set, the header settles at exactly 60dp
				// and a refresh starts; otherwise it snaps back to 0.
				if (mHeaderContent.getLayoutParams().height > mHeaderHeight && mListener != null) {
					mRefreshing = true;
					mHeaderHint.setText("正在刷新...");
					setHeaderHeight(mHeaderHeight);
					mListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// Events not consumed above still reach ListView, so normal scrolling and clicks keep
		// working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚到底部停下时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
