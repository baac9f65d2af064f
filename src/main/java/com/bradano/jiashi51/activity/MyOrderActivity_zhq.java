/*
 * Hosts the order list. The activity adds itself to the app's ActivityManager and places a
 * MyOrderFragment_hx, created with true, into the myorder_layout container.
 */
package com.bradano.jiashi51.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.ActivityManager;
import com.bradano.jiashi51.fragment.MyOrderFragment_hx;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 我的订单
 */
@ContentView(R.layout.activity_myorder_zhq)
public class MyOrderActivity_zhq extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * 初始化部件
	 */
	public void init() {
		// Android accepts window features only before the content view is set, so this has to
		// precede ViewUtils.inject, which applies the @ContentView layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityManager.getInstance().addActivity(this);
		ViewUtils.inject(this);
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = MyOrderFragment_hx.getInstance(true);
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.myorder_layout, fragment);
		ft.commit();
	}
}
