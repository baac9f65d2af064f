/*
 * Home screen fragment: it injects its views with afinal, loads the home page data over Volley and
 * fills an auto-scrolling banner from the reply's banner_list array. A reply that parses is saved
 * through ShareUtil under "home_json", and on a network error that saved copy is shown instead.
 * The header and the four square feature tiles open other activities through onclick, and the
 * search box and the tiles do so only when SystemHelper reports a connection. The city label
 * starts from the name in shared preferences and is then updated by city entries posted on
 * EventBus, which the fragment listens to from view creation until onDestroy.
 */
package com.bradano.jiashi51.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.activity.ChooseCityActivity;
import com.bradano.jiashi51.activity.FastReserveActivity_hx;
import com.bradano.jiashi51.activity.HomeServiceActivity_hx;
import com.bradano.jiashi51.activity.HouseworkPackageActivity;
import com.bradano.jiashi51.activity.LimitedSpecialActivity_hx;
import com.bradano.jiashi51.activity.Search_Activity;
import com.bradano.jiashi51.adapter.Home_AutoPagerAdapter_hx;
import com.bradano.jiashi51.autoscrollviewpager.AutoScrollViewPager;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.base.BaseFragment;
import com.bradano.jiashi51.bean.CityModel;
import com.bradano.jiashi51.bean.banner_list;
import com.bradano.jiashi51.helper.StringRequest;
import com.bradano.jiashi51.helper.SystemHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.ShareUtil;
import com.bradano.jiashi51.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class HomeFragment_hx extends BaseFragment {
    private String TAG = "home";

    @ViewInject(id = R.id.home_viewpager)
    private AutoScrollViewPager autoViewPager;
    /**
     * init_data replaces this whole list with each parsed banner_list, and a new adapter is built
     * on it.
     */
    private List<banner_list> banners = new ArrayList<banner_list>();
    private BaseApplication application;
    private Home_AutoPagerAdapter_hx autoPagerAdapter;
    private ShareUtil shareUtil;
    @ViewInject(id = R.id.home_indicator)
    private CirclePageIndicator pageIndicator;
    @ViewInject(id = R.id.banner_layout)
    private RelativeLayout banner_layout;

    /**
     * Each click = "onclick" attribute names the public onclick method below, so renaming that
     * method breaks these bindings.
     */
    @ViewInject(id = R.id.common_iv_logo, click = "onclick")
    private LinearLayout adress_layout;

    @ViewInject(id = R.id.common_iv_city)
    private TextView home_city;

    @ViewInject(id = R.id.common_iv_city_layout, click = "onclick")
    private LinearLayout home_city_layout;

    @ViewInject(id = R.id.home_common_righttv, click = "onclick")
    private ImageView common_righttv;

    @ViewInject(id = R.id.home_search_reLayout, click = "onclick")
    private RelativeLayout home_search_reLayout;

    @ViewInject(id = R.id.home_shangwu, click = "onclick")
    private ImageView home_1;
    @ViewInject(id = R.id.home_kuaishu, click = "onclick")
    private ImageView home_2;
    @ViewInject(id = R.id.home_jiawu, click = "onclick")
    private ImageView home_3;
    @ViewInject(id = R.id.home_xianshi, click = "onclick")
    private ImageView home_4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_hx, container, false);
        // Fills every @ViewInject field from v. init relies on this, since it runs later from
        // onActivityCreated.
        FinalActivity.initInjectedView(this, v);
        // Paired with the unregister in onDestroy; between the two, onEvent receives city changes.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs once the host activity exists, after onCreateView has already injected the
        // views.
        init();
    }

    @Override
    public void init() {
        // 获取全局Application
        application = (BaseApplication) getActivity().getApplicationContext();

        shareUtil = new ShareUtil(getActivity());

        setHight();

        loadData();

        // The stored name is read twice. When none is stored, the label keeps its layout text
        // until an onEvent arrives.
        if (AbSharedUtil.getString(getActivity(), AbAppConfig.city_name) != null) {
            home_city.setText(AbSharedUtil.getString(getActivity(), AbAppConfig.city_name));
        }
    }

    // 设置宽高
    private void setHight() {
        setImgSize(home_1);
        setImgSize(home_2);
        setImgSize(home_3);
        setImgSize(home_4);
    }

    private void setImgSize(final ImageView logo) {
        // 高度设为与测量宽度相同
        ViewTreeObserver vto = logo.getViewTreeObserver();
        // The measured width is only known at draw time, so each pre-draw pass copies it into the
        // height to keep the tile square; a pass that finds it square changes nothing.
        // Returning true lets the frame draw.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                int width = logo.getMeasuredWidth();
                // The cast requires each tile's parent to be a LinearLayout; any other parent
                // throws ClassCastException on the first pre-draw pass.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logo.getLayoutParams();
                if (params.height == width) return true;
                params.width = width;
                params.height = width;
                logo.setLayoutParams(params);
                return true;
            }
        });
    }

    /**
     * Each case matches one clickable view. common_iv_logo is also bound to this method but has no
     * case, so its clicks do nothing.
     */
    public void onclick(View view) {
        switch (view.getId()) {
            // 切换城市
            case R.id.common_iv_city_layout:
                Intent intent = new Intent(getActivity(), ChooseCityActivity.class);
                startActivity(intent);
                break;
            // 电话
            case R.id.home_common_righttv:
                // ACTION_DIAL only opens the dialer with the hotline number filled in; the user
                // still places the call.
                String phone = getResources().getString(R.string.hotline);
                if (phone != null) {
                    Intent intents = new Intent();
                    intents.setAction(Intent.ACTION_DIAL);
                    intents.setData(Uri.parse("tel:" + phone));
                    startActivity(intents);
                }
                break;
            // 搜索
            case R.id.home_search_reLayout:
                // The search box and the four tiles share this check: without a connection a toast
                // is shown and the break skips the launch.
                if (!SystemHelper.isConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络未连接，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent2 = new Intent(getActivity(), Search_Activity.class);
                startActivity(intent2);
                break;
            //限时特惠
            case R.id.home_xianshi:
                if (!SystemHelper.isConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络未连接，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent3 = new Intent(getActivity(), LimitedSpecialActivity_hx.class);
                startActivity(intent3);
                break;
            //家务套餐
            case R.id.home_jiawu:
                if (!SystemHelper.isConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络未连接，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intents = new Intent(getActivity(), HouseworkPackageActivity.class);
                startActivity(intents);
                break;
            //上门服务
            case R.id.home_shangwu:
                if (!SystemHelper.isConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络未连接，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent4 = new Intent(getActivity(), HomeServiceActivity_hx.class);
                startActivity(intent4);
                break;
            //快速预约
            case R.id.home_kuaishu:
                if (!SystemHelper.isConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络未连接，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent5 = new Intent(getActivity(), FastReserveActivity_hx.class);
                startActivity(intent5);
                break;
        }
    }


    @Override
    public void loadData() {
        // The request is only queued on the Application under TAG, so both listeners run later,
        // after this method has returned.
        String url = "http://www.appserver.example/api.php/Home/Index-index";
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    // A reply is cached only once it parses, so the offline fallback holds the
                    // latest good reply; one that does not parse leaves the banner as it was.
                    try {
                        init_data(response);
                        shareUtil.SetContent("home_json", response);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("response", "json:  " + error);
                // Only a reply that init_data parsed earlier is ever saved under this key, so this
                // redraws the last good banner. With nothing saved, the banner stays as it was.
                if (shareUtil.GetContent("home_json") != null) {
                    init_data(shareUtil.GetContent("home_json"));
                }
            }
        });
        application.addToRequestQueue(stringRequest, TAG);
    }

    private void init_data(String data) {

        // Parses the whole reply and takes the banner_list array. A reply that is not a JSON
        // object, or that lacks this key, throws here, and onResponse catches that.
        JsonObject object = new JsonParser().parse(data).getAsJsonObject();
        String banner_list = object.get("banner_list").getAsJsonArray().toString();
        Gson gson = new Gson();
        banners = gson.fromJson(banner_list, new TypeToken<List<banner_list>>() {
        }.getType());

        // An empty array leaves the existing adapter and auto-scroll untouched.
        if (banners.size() >= 1)
            initBanner();

    }

    // 初始化广告轮播banner
    private void initBanner() {
        autoPagerAdapter = new Home_AutoPagerAdapter_hx(getActivity(), banners);
        autoViewPager.setAdapter(autoPagerAdapter);
        pageIndicator.setViewPager(autoViewPager);
        // The pager advances every 5000 ms, and because cycle is on it wraps from the last banner
        // back to the first.
        autoViewPager.setInterval(5000);
        autoViewPager.startAutoScroll();
        autoViewPager.setCycle(true);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner_layout.getLayoutParams();
        // The integer arithmetic runs first. A 1080-pixel-wide screen gives 1080 * 160 / 480 =
        // 360, then 360 * 1.5 + 0.5 = 540.5, which is cast to 540, so the banner is half the
        // screen width tall.
        linearParams.height = (int) ((application.getScreenWidth() * 160 / 480) * 1.5 + 0.5);
        banner_layout.setLayoutParams(linearParams);
    }


    /**
     * EventBus finds this method by its name and parameter type when a city entry is posted. A
     * null event is ignored.
     */
    public void onEvent(CityModel.InfoEntity.CityListEntity et) {
        if (et != null) {
            home_city.setText(et.getRegion_name());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消EventBus注册
        EventBus.getDefault().unregister(this);
    }

}
