/*
 * Hosts the balance top-up screen, where two fragments declared in the layout (online charging and
 * card charging) share one area and the two tab labels switch between them by showing one and
 * hiding the other. init calls ViewUtils.inject first, which applies the layout, and only then
 * looks up both fragments by id. The first fragment is shown by default. While alive, the activity
 * listens on the default EventBus, finishes itself when the add-balance string arrives, and
 * unregisters in onDestroy.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.util.AbAppConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

/**
 * 余额充值
 */
@ContentView(R.layout.activity_add_balance_zhq)
public class AddBalanceActivity_zhq extends FragmentActivity{
	
	@ViewInject(R.id.common_stv_title)
	private TextView title;
	
	@ViewInject(R.id.common_righttv)
	private TextView phone;
	
	@ViewInject(R.id.add_balance_online)
	private TextView online;
	
	@ViewInject(R.id.add_balance_card)
	private TextView card;
	
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private Fragment[] mFragments;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the layout is applied, which happens later inside init through
		// ViewUtils.inject.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registration lets onEvent(String) receive posts; it is paired with unregister in
		// onDestroy.
		EventBus.getDefault().register(this);
		init();
	}

	public void init(){
		ViewUtils.inject(this);
		title.setText("余额充值");
		// The right-hand title view shows a phone icon instead of text; tapping it opens the
		// dialer.
		phone.setText("");
		phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);
		//第一次创建，初始化Fragment
		mFragments = new Fragment[2];
		fragmentManager = getSupportFragmentManager();
		// Both fragments come from the layout, so they are looked up rather than created, and the
		// array index fixes their roles: 0 is online, 1 is card.
		mFragments[0] = fragmentManager.findFragmentById(R.id.fragment_online);
		mFragments[1] = fragmentManager.findFragmentById(R.id.fragment_card_charge);
		//默认显示第一页
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.show(mFragments[0]).hide(mFragments[1]).commit();
	}
	
	@OnClick({R.id.common_iv_logo,R.id.common_righttv,R.id.add_balance_card,R.id.add_balance_online})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.common_iv_logo:
			finish();
			break;
		case R.id.common_righttv:
			String phoneNo = this.getResources().getString(R.string.hotline);
	        if (phoneNo != null) {
	            Intent intent = new Intent();
	            intent.setAction(Intent.ACTION_DIAL);
	            // ACTION_DIAL only opens the dialer with the hotline number filled in; the user
	            // still has to start the call.
	            intent.setData(Uri.parse("tel:" + phoneNo));
	            startActivity(intent);
	        }
			break;
		case R.id.add_balance_card:
			// The selected tab turns gray and the other turns white.
			online.setBackgroundColor(getResources().getColor(R.color.white));
			card.setBackgroundColor(getResources().getColor(R.color.line_gray));
			// A committed transaction cannot be committed again, so every switch begins a new one.
			fragmentTransaction = fragmentManager.beginTransaction();
			// 设置旧的隐藏，现在的显示出来
			fragmentTransaction.show(mFragments[1]).hide(mFragments[0]).commit();
			break;
		case R.id.add_balance_online:
			online.setBackgroundColor(getResources().getColor(R.color.line_gray));
			card.setBackgroundColor(getResources().getColor(R.color.white));
			fragmentTransaction = fragmentManager.beginTransaction();
			// 设置旧的隐藏，现在的显示出来
			fragmentTransaction.show(mFragments[0]).hide(mFragments[1]).commit();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The default EventBus hands every posted String to this method, but only a value equal to
	 * AbAppConfig.add_balance closes the screen; null and other strings are ignored.
	 */
	public void onEvent(String result) {
        if(result != null){
        	if(result.equals(AbAppConfig.add_balance)){
                 finish();
            }
        }
    }
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Also asks the application to close its database when this screen is destroyed.
        BaseApplication.getInstance().closeDb();
    }
}
