// Plain stand-in for SwipeMenuListView's SwipeMenuCreator, written from this project's callers.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
