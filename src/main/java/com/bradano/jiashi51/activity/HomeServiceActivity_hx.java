/*
 * Hosts a swipeable pager of service-category fragments under a horizontal tab strip. onCreate
 * injects views with xUtils, sets the title, and requests page one of category 1 sorted by
 * sort_order. The response's attr_info array is parsed into category models, and each one becomes
 * a tab label and a HomeServiceFragment keyed by its category id. Swiping the pager selects the
 * matching tab, and setSomeParam links the strip back to the pager. The title-bar buttons either
 * finish the activity or open the dialer with the hotline number.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.ViewPagerAdapter;
import com.bradano.jiashi51.autoscrollviewpager.AutoScrollViewPager;
import com.bradano.jiashi51.base.ActivityManager;
import com.bradano.jiashi51.bean.attr_info;
import com.bradano.jiashi51.fragment.HomeServiceFragment;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.widget.SyncHorizontalScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

//家庭服务
public class HomeServiceActivity_hx extends FragmentActivity {

    /**
     * Tab strip kept in step with viewPager; it is wired up in init_pagerView through
     * setSomeParam.
     */
    @ViewInject (R.id.home_service_hscrollview)private SyncHorizontalScrollView HscrollView;
    @ViewInject (R.id.home_service_viewpager) private AutoScrollViewPager viewPager;
    @ViewInject (R.id.common_stv_title_blue)private TextView Title;

    /**
     * One label per category, in the same order as fragments.
     */
    private String[] title;//服务类别title
    private ViewPagerAdapter pagerAdapter;
    /**
     * Replaced with the parsed list in init_pagerView.
     */
    private List<attr_info> attr_info = new ArrayList<> (); //服务类别的model
    /**
     * One fragment per category; init_pagerView appends to it.
     */
    private ArrayList<Fragment> fragments =new ArrayList<> ();
    /**
     * This value, page and sort are the query defaults passed by onCreate.
     */
    private String cat_id="1";//分类ID
    private int page=1; //页码
    private String sort="sort_order,asc";
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        ActivityManager. getInstance ().addActivity (this);
        setContentView (R.layout.activity_home_service);
        // xUtils fills the @ViewInject fields and binds @OnClick. It must follow setContentView so
        // the views exist, and precede init, which uses Title.
        ViewUtils. inject (this); //注入控件
        init();
    	get_PagerView (cat_id,page,sort); //服务类别集合
    }
    public void init(){
    	Title.setText ("家庭服务");
	}
    //服务类别集合
    private void get_PagerView(String cat_id,int page,String sort) {
        // The query asks for at most six items per page (size=6).
        String url = "http://www.shop.example/api.php/Package-service_single.html?cat_id="+cat_id
                + "&p=" + page + "&sort="+sort +"&size=6";
        //获取保存在SharedPreferences里面的城市session_id
        if (AbSharedUtil.getString (this, AbAppConfig.city_session_id) != null) {
            // When a city session id is stored, it is appended as session_id so the results follow
            // the chosen city.
            String city_session_id = AbSharedUtil.getString (this,AbAppConfig.city_session_id);
            url += "&session_id=" + city_session_id;
        }
        
        // The request is asynchronous: a non-null body goes to init_pagerView, and a failure is
        // ignored, so no tabs are built.
        new HttpUtilsHelper (this).loadData (url,null)
        	.setCallBack (new HttpUtilsHelper.DataListener () {		
				@Override
				public void success(String json) {
					if(json!=null){
						init_pagerView(json);
					}
				}
				
				@Override
				public void fail(HttpException exception, String msg) {
				}
			});
    }

    private void init_pagerView(String json){
    	// Expects a JSON object holding an "attr_info" array, which is re-serialized and parsed by
    	// Gson into attr_info models.
    	JsonElement je = new  JsonParser ().parse(json);
    	JsonObject jsonObject = je.getAsJsonObject ();
    	String cateJson = jsonObject.get ("attr_info").getAsJsonArray ().toString ();
    	Gson gson =new Gson ();
    	//服务类别model集合
        attr_info = gson.fromJson (cateJson , new TypeToken<List<attr_info>>(){}.getType ());
        //添加的title集合
        if(attr_info!=null&&attr_info.size ()>0){
        	// Labels come from cat_name in response order; for example, three categories give
        	// three labels and three fragments at indexes 0 to 2.
        	title =new String[attr_info.size ()];
        	for(int i = 0;i< attr_info.size ();i++){
        		title[i] = attr_info.get (i).getCat_name ();
        	}
        	for (int i=0;i<title.length;i++){
        		// Each fragment is created for its category's cat_id, at the same index as its
        		// label.
        		fragments.add (HomeServiceFragment.getFragment (attr_info.get(i).getCat_id ()));
        	}
        	pagerAdapter = new ViewPagerAdapter (fragments,getSupportFragmentManager ());
        	viewPager.setAdapter (pagerAdapter);  
        	viewPager.setOnPageChangeListener (new ViewPager.OnPageChangeListener () {
				@Override
				public void onPageSelected(int position) {
					// Keeps the tab strip's selection on the page that was swiped to.
					HscrollView.performLabelClick (position);
				}	
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}	
				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
        }
    	// Hands the pager, the labels and the value 4 to the tab strip; this runs after the if
    	// block.
    	HscrollView.setSomeParam (viewPager,null,null,title,4,this);
    	
    }

    /**
     * xUtils binds this method to the back and hotline title buttons.
     */
    @OnClick ({R.id.common_iv_logo_blue, R.id.common_righttv_blue})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_logo_blue:
                finish ();
                break;
            case R.id.common_righttv_blue:
                // The number comes from the hotline string resource.
                String phone=getResources ().getString (R.string.hotline);
                if (phone!=null){
                	//打开拨号界面
   	                Intent intent = new Intent();  
   	                // ACTION_DIAL opens the dialer filled in with a tel: URI; the user still
   	                // places the call.
   	                intent.setAction (Intent.ACTION_DIAL);  
   	           		intent.setData (Uri.parse("tel:"+phone));  
   	           		startActivity(intent);  
                }
                break;
        }
    }
}
