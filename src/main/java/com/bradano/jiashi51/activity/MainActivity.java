/*
 * Hosts the app's four main tabs as fragments declared in the layout and switches between them
 * from a row of CheckedTextView buttons. onCreate sets things up in order: it registers for pay
 * results and EventBus posts, finds the tab row, and calls init to locate and hide the fragments.
 * It then starts location updates, checks login, makes a storage folder and asks whether a new
 * version exists. Every tab change goes through showFragment, which is called from tab clicks, the
 * pay listener, the back_home event and init. onDestroy removes the listeners added here again.
 */
package com.bradano.jiashi51.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.ActivityManager;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.helper.LocationManager;
import com.bradano.jiashi51.helper.UpdateManager;
import com.bradano.jiashi51.manager.PayManager;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.util.CheckLoginUtil;
import com.bradano.jiashi51.util.LocalCity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDKUpdateInfo;

import de.greenrobot.event.EventBus;

import java.io.File;

public class MainActivity extends FragmentActivity {
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	/**
	 * Indexed like the children of menusLayout: slot i holds the fragment shown when tab i is
	 * chosen; init fills it once.
	 */
	private Fragment mFragments[];

	/**
	 * Set by the first back press and cleared 2000 ms later; a second press while it is still true
	 * exits the app.
	 */
	boolean isExit;
	
	@ViewInject(R.id.main_tab_group)
	LinearLayout menusLayout;
	
	/**
	 * On a successful payment, waits 500 ms, then posts user_login_ok and switches to tab 1; a
	 * failed result does nothing.
	 */
	PayManager.PayListener payListener=new PayManager.PayListener() {
		
		@Override
		public void result(boolean result, String orderId) {
			if (result) {
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						EventBus.getDefault().post(AbAppConfig.user_login_ok);
						showFragment(1);
					}
				}, 500);
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_hx);
		PayManager.addPayListener(payListener);
		EventBus.getDefault().register(this);
		menusLayout=(LinearLayout) findViewById(R.id.main_tab_group);
		ActivityManager.getInstance().addActivity(this);
		init();
		initBaiduMap();
		CheckLoginUtil.check_login(this);
		craet_filePath();
		UpdateManager.checkVersion(new UpdateManager.CheckVersionListener() {
			
			@Override
			public void checkResult(boolean hasNew, String msg, TMSelfUpdateSDKUpdateInfo info) {
				if (hasNew) {
					UpdateManager.showUpdateDialog(MainActivity.this, info);
				}
				
			}
		});
	}
	
	/**
	 * Shows only fragment index and marks only tab index as checked with a gray background, hiding
	 * all others in one transaction. Tab 0 is always shown; any other tab is shown only when
	 * BaseApplication.login returns false, otherwise the login screen opens and the current tab
	 * stays as it was. Each child of menusLayout must be a CheckedTextView, and there must be no
	 * more children than mFragments' four slots.
	 */
	@SuppressLint("ResourceAsColor")
	protected void showFragment(int index) {
		if (index == 0
				|| !BaseApplication.login(MainActivity.this)) {
					fragmentTransaction = fragmentManager.beginTransaction();
					for (int i = 0; i < menusLayout.getChildCount(); i++) {
						CheckedTextView checkedTextView = (CheckedTextView) menusLayout.getChildAt(i);
						if (i == index) {
							checkedTextView.setChecked(true);
							checkedTextView.setBackgroundColor(getResources().getColor(R.color.app_gray));
							fragmentTransaction.show(mFragments[index]);
						} else {
							checkedTextView.setChecked(false);
							checkedTextView.setBackgroundColor(getResources().getColor(R.color.white));
							fragmentTransaction.hide(mFragments[i]);
						}
					}
					fragmentTransaction.commit();
				} else {
					startActivity(new Intent(MainActivity.this, NormalLoginActivity_zhq.class));
				}
	}

	/**
	 * Loads city data only for the first non-null location; isFirst makes later fixes do nothing.
	 */
	private LocationManager.LocationChangeListener loc = new LocationManager.LocationChangeListener() {

		@Override
		public void onLocationChange(BDLocation location) {
			if (location != null) {
				if (isFirst) {
					isFirst = false;
					LocalCity.loadData(MainActivity.this, location.getCity());
				}
			}
		}
	};


	boolean isFirst = true;

	private void initBaiduMap() {
		LocationManager.addLocationListener(loc);
		LocationManager.startLocation();

	}

	/**
	 * Creates the folder below in external storage, with any missing parent folders, only when it
	 * does not exist yet.
	 */
	private void craet_filePath() {
		String path = Environment.getExternalStorageDirectory() + File.separator + "jiashi51";
		File myCaptureFile = new File(path);
		if (!myCaptureFile.exists()) {
			myCaptureFile.mkdirs();
		}
	}

	private void init() {
		mFragments = new Fragment[4];
		fragmentManager = getSupportFragmentManager();
		mFragments[0] = fragmentManager.findFragmentById(R.id.fragment_home);
		mFragments[1] = fragmentManager.findFragmentById(R.id.fragment_Myorder);
		mFragments[2] = fragmentManager.findFragmentById(R.id.fragment_OrderService);
		mFragments[3] = fragmentManager.findFragmentById(R.id.fragment_Me);
		// Starts with all four fragments hidden; the branch below picks the one this transaction
		// shows before it commits.
		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(mFragments[0])
				.hide(mFragments[1])
				.hide(mFragments[2])
				.hide(mFragments[3]);
		for (int i = 0; i < menusLayout.getChildCount(); i++) {
			CheckedTextView checkedTextView = (CheckedTextView) menusLayout.getChildAt(i);
			// The tag carries the tab's index so the shared click handler can pass it to
			// showFragment.
			checkedTextView.setTag(i);
			checkedTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					showFragment(index);
				}
			});
		}
		// The orders tab opens at start only when this intent extra's value equals its own key
		// constant; a missing extra or any other value leads to the home tab.
		String show_orders=getIntent().getStringExtra(AbAppConfig.show_orders);
		if (show_orders!=null&&show_orders.equals(AbAppConfig.show_orders)) {
			// Posts user_login_ok before switching so subscribers can react; the showFragment call
			// that follows still applies the login check for tab 1.
			fragmentTransaction.show(mFragments[1]).commit();
			EventBus.getDefault().post(AbAppConfig.user_login_ok);
			showFragment(1);
		}else {
			fragmentTransaction.show(mFragments[0]).commit();
			showFragment(0);
		}
	}


	/**
	 * Receives String posts from EventBus; only back_home reacts, by returning to the home tab.
	 */
	public void onEvent(String event) {
		
		if (event != null && event.equals(AbAppConfig.back_home)) {
			showFragment(0);
		}
		
	}
	

	@Override
	public void onBackPressed() {
		if (isExit) {
			ActivityManager.getInstance().exit();
		} else {
			isExit = true;
			AbToastUtil.showToast(MainActivity.this, "再按一次退出家事无忧");
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UpdateManager.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LocationManager.stopLocation();
	}
	
	/**
	 * Undoes each registration made in onCreate, then also closes the app database and the update
	 * manager.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PayManager.removePayListener(payListener);
		LocationManager.removeLocationListener(loc);
		ActivityManager.getInstance().removeActivity(this);
		EventBus.getDefault().unregister(this);
		BaseApplication.getInstance().closeDb();
		UpdateManager.onDestroy();
	}

}
