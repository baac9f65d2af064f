/*
 * Lets a pager adapter supply an icon resource for each page, alongside its page count.
 */
package com.bradano.jiashi51.viewpagerindicator;

public interface IconPagerAdapter {

  int getIconResId(int index);

  int getCount();
}
