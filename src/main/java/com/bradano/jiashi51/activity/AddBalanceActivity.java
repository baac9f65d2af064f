/*
 * Balance top-up screen with two tabs, online recharge and card recharge, each backed by a
 * fragment declared in the layout. Tapping a tab grays its label, shows its fragment and hides the
 * other one. The title bar's logo closes the screen, and its right-hand button opens the dialer
 * with the hotline number. While the screen is alive it stays registered with EventBus and closes
 * itself when the AbAppConfig.add_balance string is posted.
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
public class AddBalanceActivity extends FragmentActivity{
	@ViewInject(R.id.common_stv_title)
	private TextView title;
	@ViewInject(R.id.common_righttv)
	private TextView phone;
	//线上充值布局
	@ViewInject(R.id.add_balance_online)
	private TextView online;
	//卡密充值布局
	@ViewInject(R.id.add_balance_card)
	private TextView card;
	
	/**
	 * Index 0 holds the online fragment and index 1 the card fragment; onClick depends on this
	 * order.
	 */
	private Fragment[] mFragments;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before any content is set, and the content is set
		// later by ViewUtils.inject inside init.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// Paired with the unregister in onDestroy, so onEvent can only fire while this instance
		// exists.
		EventBus.getDefault().register(this);
		init();
	}
	
	public void init(){
		// Sets the layout from @ContentView and binds the annotated fields and click handler; the
		// fragments looked up below exist only after the layout is inflated.
		ViewUtils.inject(this);
		title.setText("余额充值");
        phone.setText("");
        phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);
        
		mFragments = new Fragment[2];
		fragmentManager = getSupportFragmentManager();
		mFragments[0] = fragmentManager.findFragmentById(R.id.fragment_online);
		mFragments[1] = fragmentManager.findFragmentById(R.id.fragment_card_charge);
		fragmentTransaction = fragmentManager.beginTransaction();
		// The screen starts on the online tab.
		fragmentTransaction.show(mFragments[0]).hide(mFragments[1]).commit();
	}
	
	
	
	@OnClick({R.id.add_balance_online , R.id.add_balance_card,R.id.common_iv_logo,R.id.common_righttv})
	public void onClick(View v){
		switch (v.getId()) {
		//标题栏
			case R.id.common_iv_logo:
				finish();
				break;
			case R.id.common_righttv:
				String phone=getResources().getString(R.string.hotline);
		    	if(phone!=null){
		            Intent intent = new Intent();
		            intent.setAction(Intent.ACTION_DIAL);
		            intent.setData(Uri.parse("tel:" + phone));
		            startActivity(intent);
		    	}
				break;
				
				
			case R.id.add_balance_online:
				online.setBackgroundColor(getResources().getColor(R.color.line_gray));
				card.setBackgroundColor(getResources().getColor(R.color.white));
				// A FragmentTransaction can be committed only once, so each tab switch begins a
				// new one.
				fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.show(mFragments[0]).hide(mFragments[1]).commit();
				break;
				
			case R.id.add_balance_card:
				online.setBackgroundColor(getResources().getColor(R.color.white));
				card.setBackgroundColor(getResources().getColor(R.color.line_gray));
				fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.show(mFragments[1]).hide(mFragments[0]).commit();
				break;
			default:
				break;
		}
	}
	/**{@link EventBus}**/
	public void onEvent(String event){
		// EventBus delivers every posted String to this method; null values and any value other
		// than add_balance are ignored.
		if(event!=null&&event.equals(AbAppConfig.add_balance)){
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, EventBus would keep a reference to the finished activity and keep
		// delivering events to it.
		EventBus.getDefault().unregister(this);
		BaseApplication.getInstance().closeDb();
	}
}
