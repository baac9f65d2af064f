/*
 * Shows the detail page of a package, service or limited-time item, with an image carousel,
 * comments, prices, collection state and a buy flow. onCreate injects views, sets the title from
 * the housework type extra, and then loadData fetches the item by goods_id with Volley. The
 * response is parsed into a HouseworkModel and handed to showDataToView. The first parsed model
 * also builds the HouseworkPop, and goods is filled from the model; the share and buy paths check
 * goods before acting. Buying a type "1" item opens the pop, whose choose callback starts
 * OrderGeneratedActivity_1, while a type "3" item goes straight to OrderGeneratedActivity_2.
 * onActivityResult forwards sign-in results to the share controller.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.Home_HouseWorkPagerAdapter_hx;
import com.bradano.jiashi51.adapter.ServiceCommentsAdapter;
import com.bradano.jiashi51.autoscrollviewpager.AutoScrollViewPager;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.HouseworkModel;
import com.bradano.jiashi51.bean.ServiceCommentsModel;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.StringRequest;
import com.bradano.jiashi51.helper.SystemHelper;
import com.bradano.jiashi51.popwindow.HouseworkPop;
import com.bradano.jiashi51.popwindow.SharePop;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.util.CollectGoodsUtils;
import com.bradano.jiashi51.viewpagerindicator.CirclePageIndicator;
import com.bradano.jiashi51.widget.LoadingDialog;
import com.bradano.jiashi51.widget.MyListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

//套餐，专车，限定详情
public class HouseworkDetailActivity_hx extends BaseActivtiy implements HouseworkPop.ChooseCardListener {

    /**
     * Set in init from the housework type.
     */
    @ViewInject (R.id.common_stv_title_blue)private TextView Toptitle;                              //详情title
    @ViewInject (R.id.houseWork_viewpager) private AutoScrollViewPager autoViewPager;               //图片轮播器
    /**
     * Filled in showDataToView; its first image is also copied onto goods.
     */
    private List<HouseworkModel.AlbumListEntity> banners = new ArrayList<> ();                              //轮播图model集合
    @ViewInject (R.id.houseWork_indicator) private CirclePageIndicator pageIndicator;
    /**
     * Stays null until a response carries goods_info; share and buy check it first.
     */
    private HouseworkModel.GoodsInfoEntity goods; //商品基本信息
    private Home_HouseWorkPagerAdapter_hx autoPagerAdapter;

    @ViewInject (R.id.houseWork_scrollview)private ScrollView scrollView;
    @ViewInject (R.id.housedetail_fuWulist)private MyListView serviceCommentsListview;    //评论list
    private ServiceCommentsAdapter serviceCommentsListAdapter;                              //评论listAdapter
    private List<ServiceCommentsModel.CommentsEntity> serviceComments = new ArrayList<> (); //评论model
    @ViewInject (R.id.housedetail_collect)private CheckedTextView collectStar;                        //收藏星型
	@ViewInject (R.id.Goodsdetail_limited)private TextView limited; 			//限时抢购
	/**
	 * Created from the first parsed model and reused afterwards, because the null check skips
	 * creation on later responses.
	 */
	HouseworkPop  houseworkPop;
	/**
	 * Holds the last parsed response.
	 */
	HouseworkModel packageModel; 
    /**
     * Read from the Intent; used in the info request and passed on to the details, comments,
     * collect and share actions.
     */
    private String goods_id; //商品ID
    private String TAG="HouseWorkDetail";
    String titleString;
    /**
     * Decides which of the three title constants is shown.
     */
    private String type="";

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_houseworkdetail_hx);
        // Injection must happen before init reads Toptitle and before onclick can be bound.
        ViewUtils. inject (this);
        init();
        loadData ();
    }

    public void init(){
    	goods_id =getIntent ().getStringExtra (AbAppConfig.goods_id);
        type=getIntent ().getStringExtra (AbAppConfig.housework_type);
        // These are separate ifs, and the matched constant doubles as the title text; a type that
        // matches none leaves the layout's own title.
        if (type.equals (AbAppConfig.housework_package)){
            Toptitle.setText (AbAppConfig.housework_package);
        }
        if (type.equals (AbAppConfig.housework_service)){
            Toptitle.setText (AbAppConfig.housework_service);
        }
        if (type.equals (AbAppConfig.housework_limited)){
            Toptitle.setText (AbAppConfig.housework_limited);
        }
    }

    //网络请求数据
    public void loadData(){
       // loading_dialog is inherited from BaseActivtiy; both the success and the error listener
       // dismiss it.
       loading_dialog=new LoadingDialog (this);
       loading_dialog.show ();
        String url;
        // When BaseApplication.login returns true, the request is sent without a session;
        // otherwise the saved session_id is appended as a query parameter.
        if(BaseApplication.login (HouseworkDetailActivity_hx.this)){
            url = "http://www.shop.example/api.php/Package-info.html?id="+goods_id;
        }else{
            url = "https://www.shop.example/api.php/Package-info.html?id="+goods_id
                    +"&session_id="+AbSharedUtil.getString (this,AbAppConfig.session_id);
        }
        // The helper's StringRequest delivers the body to onResponse, or a VolleyError to
        // onErrorResponse.
        StringRequest stringRequest = new StringRequest (url,
                new Response.Listener<String> () {
                    @Override
                    public void onResponse(String response) {
                        loading_dialog.dismiss ();
                        if (response != null) {
                            // GsonHelper maps the whole body onto HouseworkModel.
                            packageModel= GsonHelper.getInstance().parser(response,HouseworkModel.class);
                           if(houseworkPop == null){
                        	   houseworkPop= new HouseworkPop (HouseworkDetailActivity_hx.this,packageModel);
                           }
                        }
                        if (packageModel != null) {
                            showDataToView(packageModel);
                        }
                    }
                }, new Response.ErrorListener () {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, only a toast is shown and the dialog is closed; the page stays
                // unfilled.
                Toast.makeText (HouseworkDetailActivity_hx.this, "网络连接失败！请稍后重试！", Toast.LENGTH_SHORT).show ();
                loading_dialog.dismiss ();
            }
        });
        // Queued in the application's shared Volley queue under TAG.
        BaseApplication.getInstance ().addToRequestQueue (stringRequest,TAG);
    }

    //显示数据
    private void showDataToView(HouseworkModel model){
        //viewpager图片轮播
        if(model.getAlbum_list ().size ()!=0) {
            // Appends every album image, so the adapter and indicator show them all.
            banners.addAll (model.getAlbum_list ());
            autoPagerAdapter = new Home_HouseWorkPagerAdapter_hx (this, banners, bannerClickListener);
            autoViewPager.setAdapter (autoPagerAdapter);
            pageIndicator.setViewPager (autoViewPager);
            // The carousel advances every 5000 ms, and setCycle wraps it from the last image back
            // to the first.
            autoViewPager.setInterval (5000);
            autoViewPager.startAutoScroll ();
            autoViewPager.setCycle (true);
        	// Puts the ScrollView back at its top once the carousel has been filled.
        	scrollView.smoothScrollTo (0,0);

        }
        //评论list
        if(model.getService_comments ().size ()!=0){
            // Comments are appended and shown in the list using the pingjia row layout.
            serviceComments.addAll (model.getService_comments ());
            serviceCommentsListAdapter = new ServiceCommentsAdapter(serviceComments,this, R.layout.adapter_housedetail_pingjia);
            serviceCommentsListview.setAdapter (serviceCommentsListAdapter);
        }
        //商品基础信息
        if(model.getGoods_info ()!=null){
            goods=model.getGoods_info ();
            TextView detailGoods_redPrice=(TextView)findViewById (R.id.detailGoods_redPrice);
            TextView detailGoods_grayPrice=(TextView)findViewById (R.id.detailGoods_grayPrice);
            TextView detailGoods_name=(TextView)findViewById (R.id.detailGood_name);
            detailGoods_name.setText (goods.getGoods_name ());
            detailGoods_redPrice.setText (goods.getGoods_price ());
            detailGoods_grayPrice.setText (goods.getMarket_price ());
            detailGoods_grayPrice.getPaint ().setFlags (Paint.STRIKE_THRU_TEXT_FLAG);//中间横线
            if(banners.size ()>0){
            	// The original_img of the first carousel image is stored as content on goods, and
            	// goods is then passed to the order screens.
            	goods.setContent (banners.get (0).getOriginal_img ());
            }
            //是否收藏
            if(goods.getIs_collected ()==1){
                collectStar.setChecked (true);
            }else{
                collectStar.setChecked (false);
            }
            // An is_promote value of "1" shows the limited-time label; any other value hides it.
            if(goods.getIs_promote ().equals ("1")){
            	limited.setVisibility (View.VISIBLE);
            }else{
            	limited.setVisibility (View.GONE);
            	}
        }
    }

    //点击轮播图进入商品详情网页
    private Home_HouseWorkPagerAdapter_hx.ItemClickListener bannerClickListener=new Home_HouseWorkPagerAdapter_hx.ItemClickListener () {
        @Override
        public void itemClick(int poisiton, HouseworkModel.AlbumListEntity bean) {
        	//Webview加载细节
        	Intent intent = new Intent(HouseworkDetailActivity_hx.this, GoodsWebViewActivity_hx.class);
			// Every banner opens the same goods-details page; the position and bean are ignored,
			// and only goods_id is passed.
			intent.putExtra (AbAppConfig.goods_id, goods_id);
			intent.putExtra (AbAppConfig.type, AbAppConfig.goods_details);
			startActivity(intent);
        }
    };

    /**
     * xUtils binds every listed id to this one handler.
     */
    @OnClick ({R.id.common_iv_logo_blue, R.id.common_righttv_blue, R.id.housedetail_share, R.id.housedetail_collect, R.id.goodsdetail_fuWuPJ, R.id.detailGood_detail_layout,R.id.housedetail_NowBuy,R.id.Goodsdetail_choseflow})
    public void onclick(View v) {
    	
    	 // With no connection, every click, including back and hotline, only shows a toast.
    	 if (!SystemHelper.isConnected(this)) {
             AbToastUtil.showToast(HouseworkDetailActivity_hx.this, "网络未连接！");
         } else {
        	switch (v.getId ()) {
        		case R.id.Goodsdetail_choseflow:
        			//服务流程
        			Intent  intent= new Intent(this, GoodsWebViewActivity_hx.class);
        	        intent.putExtra (AbAppConfig.goods_id, goods_id);
        	        intent.putExtra (AbAppConfig.type, AbAppConfig.order_sop);
        	        startActivity(intent);
        			break;
        		
        		case R.id.detailGood_detail_layout: //图文详情
        			// The image-and-text details open in GoodsWebViewActivity2 with the
        			// goods-details type.
        			Intent intent1 = new Intent(this,GoodsWebViewActivity2.class);
        			intent1.putExtra (AbAppConfig.goods_id, goods_id);
        			intent1.putExtra (AbAppConfig.type, AbAppConfig.goods_details);
        			startActivity(intent1);
        			break;
        		case R.id.goodsdetail_fuWuPJ: //服务评价
        			Intent intent3 = new Intent(this, GoodDetail_ShangpingListActivity_hx.class);
        			intent3.putExtra (AbAppConfig.goods_id, goods_id);
        			startActivity(intent3);
        			break;
        		case R.id.housedetail_share: //分享
	                 if(goods!=null){
	                     String url="http://www.shop.example/api.php/Info-getContent.html?type=goods&id="+goods_id;
	                     // Opens the share popup at the bottom with the goods name, a share link
	                     // built from goods_id, and mController.
	                     new SharePop(this,goods.getGoods_name (),url,mController)
	     	    	     	 .showAtLocation (v, Gravity.BOTTOM, 0, 0);
	                 }
            	   break;
        		case R.id.housedetail_collect: //收藏
                   // The star is checked only when the collect request succeeds; this path never
                   // unchecks it.
                   new CollectGoodsUtils (HouseworkDetailActivity_hx.this)
                           .collected (goods_id)
                           .setCallBack (new CollectGoodsUtils.DateListener () {
                               @Override
                               public void success(String json) {
                                   collectStar.setChecked (true);
                               }
                           });
                   
                   break;
                case R.id.housedetail_NowBuy: //立即购买
                   //类型1弹出选择卡类型窗口，类型3直接进入订单生成
                   if(goods==null){
                       break;
                   }
	                 // Goods type "1" needs a card choice through the pop, and type "3" goes
	                 // straight to order generation; any other type does nothing.
	                 if(goods.getGoods_type ().equals ("1")){
	               	if(houseworkPop!=null){
	               		// Dims the window behind the pop to 0.7 alpha.
	               		houseworkPop.backgroundAlpha (0.7f);
			               		 //弹出选择卡类型窗口
	               		  houseworkPop.showAtLocation (v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	               		  // Registers this activity so the pop reports the chosen card type
	               		  // through choose.
	               		  houseworkPop.setChooseCardListener (this);
	               	  	}
	                 }else if(goods.getGoods_type ().equals ("3")){
	                 	 Intent intent2 = new Intent ();
	                      intent2.putExtra (AbAppConfig.title, goods.getGoods_name ());
	                      // goods travels as an Intent extra, so its class must be Serializable or
	                      // Parcelable.
	                      intent2.putExtra (AbAppConfig.goods, goods);
	                      intent2.setClass (HouseworkDetailActivity_hx.this, OrderGeneratedActivity_2.class);
	                      startActivity (intent2);
	                 }
                   break;
            case R.id.common_iv_logo_blue:
                finish ();
                break;
            case R.id.common_righttv_blue:
                callServiceHotline ();
            	break;
        }
    }

    }
    @Override
	public void choose(String cardType) {
		// Called back by houseworkPop. It closes the pop and then passes the card type, goods name
		// and goods to OrderGeneratedActivity_1.
		houseworkPop.dismiss ();
		Intent intent = new Intent ();
		intent.putExtra ("cardType", cardType);
		intent.putExtra (AbAppConfig.title, goods.getGoods_name ());
		intent.putExtra (AbAppConfig.goods, goods);
		intent.setClass (HouseworkDetailActivity_hx.this, OrderGeneratedActivity_1.class);
        startActivity(intent);
		//订单生成1

	}

	//友盟分享服务
	 UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	 //用于handler绑定onActivityResult回调
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        //SSO授权回调
	        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
	        // Only request codes for which the share config has an SSO handler are forwarded;
	        // other results are left to the superclass alone.
	        if(ssoHandler != null){
	            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	            Log.d("", "#### ssoHandler.authorizeCallBack");
	        }
	 }
}
