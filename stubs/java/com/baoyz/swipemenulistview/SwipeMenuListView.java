// Plain stand-in for SwipeMenuListView (1.3.x), written from this project's callers: a ListView whose rows hide the creator's menu at their right.
package com.baoyz.swipemenulistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		/** 返回 false 关闭菜单, true 保持打开 */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator creator;
	private OnMenuItemClickListener listener;
	private Row opened;
	private float downX, downY;
	private final int slop;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		this.creator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.listener = listener;
	}

	/** 打开 position 行的菜单(仅当该行可见) */
	public void smoothOpenMenu(int position) {
		View v = getChildAt(position - getFirstVisiblePosition());
		if (v instanceof Row) ((Row) v).slide(true);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	// 横向滑动: 左滑打开该行菜单, 右滑关闭; 这样的滑动不算点击
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			// The row jumps open or shut only when the finger lifts after a sideways move of more
			// than twice the touch slop. In the library, the row follows the finger while it moves
			// and settles on release. Here, nothing slides during the move.
			if (Math.abs(dx) > 2 * slop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				View v = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
				if (v instanceof Row) ((Row) v).slide(dx < 0);
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 一行: 原来的行铺满宽度, 菜单在其右侧, 打开时整行左移菜单宽度 */
	private class Row extends ViewGroup {
		final SwipeMenu menu;
		final LinearLayout menuView;
		View content;
		int position;
		ObjectAnimator anim;

		Row(final SwipeMenu menu) {
			super(SwipeMenuListView.this.getContext());
			this.menu = menu;
			menuView = new LinearLayout(getContext());
			for (int i = 0; i < menu.items.size(); i++) {
				SwipeMenuItem item = menu.items.get(i);
				TextView tv = new TextView(getContext());
				tv.setGravity(Gravity.CENTER);
				tv.setBackgroundDrawable(item.background);
				tv.setText(item.title);
				if (item.titleSize > 0) tv.setTextSize(item.titleSize);
				tv.setTextColor(item.titleColor);
				final int index = i;
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener == null || !listener.onMenuItemClick(position, menu, index)) slide(false);
					}
				});
				menuView.addView(tv, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
			}
			addView(menuView);
		}

		void setContent(View v) {
			if (v == content) return;
			if (content != null) removeView(content);
			addView(v, 0);
			content = v;
		}

		void slide(boolean open) {
			if (anim != null) anim.cancel();
			anim = ObjectAnimator.ofInt(this, "scrollX", open ? menuView.getMeasuredWidth() : 0);
			anim.start();
			if (open) {
				if (opened != null && opened != this) opened.slide(false);
				opened = this;
			} else if (opened == this) {
				opened = null;
			}
		}

		@Override
		protected void onMeasure(int widthSpec, int heightSpec) {
			int w = MeasureSpec.getSize(widthSpec);
			LayoutParams lp = content.getLayoutParams();
			content.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
			int h = content.getMeasuredHeight();
			menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			setMeasuredDimension(w, h);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			content.layout(0, 0, r - l, b - t);
			menuView.layout(r - l, 0, r - l + menuView.getMeasuredWidth(), b - t);
		}
	}

	/** 把原适配器的每一行包进 Row */
	private class MenuAdapter extends BaseAdapter implements WrapperListAdapter {
		final ListAdapter inner;

		MenuAdapter(ListAdapter inner) {
			this.inner = inner;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return inner;
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			inner.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			inner.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Row row;
			if (convertView instanceof Row) {
				// 复用的行先收起菜单
				row = (Row) convertView;
				if (row.anim != null) row.anim.cancel();
				row.scrollTo(0, 0);
				if (opened == row) opened = null;
			} else {
				SwipeMenu menu = new SwipeMenu();
				if (creator != null) creator.create(menu);
				row = new Row(menu);
			}
			row.position = position;
			row.setContent(inner.getView(position, row.content, parent));
			return row;
		}
	}
}
