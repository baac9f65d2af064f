/*
 * Contract for a view that follows a ViewPager's pages. It is itself a page-change listener, can
 * start at a given page, and can pass pager events on to another listener.
 */
package com.bradano.jiashi51.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

  void setViewPager(ViewPager view);

  void setViewPager(ViewPager view, int initialPosition);

  void setCurrentItem(int item);

  void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

  void notifyDataSetChanged();

}
