/*
 * Serves a fixed list of fragments by position. FragmentPagerAdapter keeps the fragments it has
 * created in the FragmentManager, so getItem runs only for pages not yet created.
 */
package com.bradano.jiashi51.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 家庭服务分类页的 Fragment 适配器
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public ViewPagerAdapter(ArrayList<Fragment> fragments, FragmentManager fm) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
