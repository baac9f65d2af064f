/*
 * Attaches a three-button swipe menu (modify, set default, delete) to a SwipeMenuListView and
 * turns button taps into callbacks. The constructor installs the menu creator and click listener
 * immediately through init(). The activity supplies the item context and display metrics. Taps are
 * routed by button index to a SwipeMenuCreatorListener set later through setlistener().
 */
package com.bradano.jiashi51.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bradano.jiashi51.R;

public class SwipeMenuCreatorUtils_zhq{

	private SwipeMenuCreatorListener listener;
	private Activity activity;
	private SwipeMenuListView listView;

	public SwipeMenuCreatorUtils_zhq(Activity activity,SwipeMenuListView listView){
		this.activity = activity;
		this.listView = listView;
		init();
	}

	/**
	 * Callbacks receive the list row position whose menu was tapped.
	 */
	public interface SwipeMenuCreatorListener {
		public void modify(int position);
		public void defaultItem(int position);
		public void delete(int position);
	}

	private void init() {
		// The library calls create() to build each row's menu, so all rows get the same three
		// items.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create modify item
				SwipeMenuItem item3 = new SwipeMenuItem(activity);
				item3.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
						0xCE)));
				item3.setWidth(dp2px(90));
				item3.setTitle("修改");
				item3.setTitleSize(18);
				item3.setTitleColor(Color.WHITE);
				// The order of addMenuItem calls fixes each button's index: modify is 0, default
				// is 1, delete is 2. Reordering these blocks changes which callback each button
				// fires.
				menu.addMenuItem(item3);
				// create default item
				SwipeMenuItem item2 = new SwipeMenuItem(activity);
				item2.setBackground(new ColorDrawable(0xFFBBBA64));
				item2.setWidth(dp2px(90));
				item2.setTitle("默认");
				item2.setTitleSize(18);
				item2.setTitleColor(Color.WHITE);
				menu.addMenuItem(item2);
				// create delete item
				SwipeMenuItem item1 = new SwipeMenuItem(activity);
				item1.setBackground(R.color.red);
				item1.setWidth(dp2px(90));
				item1.setTitle("删除");
				item1.setTitleSize(18);
				item1.setTitleColor(Color.WHITE);
				menu.addMenuItem(item1);
			}
		};
		// set creator
		listView.setMenuCreator(creator);

		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// index is the button's position within the menu and matches the add order in
				// create(). Any other index is ignored.
				switch (index) {
				case 0:
					// Until setlistener() is called, the listener is null and taps only close the
					// menu.
					if(listener!=null){
						listener.modify(position);
					}
					break;
				case 1:
					if(listener!=null){
						listener.defaultItem(position);
					}
					break;
				case 2:
					if(listener!=null){
						listener.delete(position);
					}
					break;
				}
				// false : close the menu; true : not close the menu
				return false;
			}
		});

	}

	/**
	 * Converts density-independent pixels using the activity's current display metrics. For
	 * example, 90 dp at a density of 2.0 gives 180 px, with the fraction truncated by the int
	 * cast.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, activity.getResources().getDisplayMetrics());
	}
	
	public void setlistener(SwipeMenuCreatorListener listener) {
		this.listener=listener;
	}
	
}
