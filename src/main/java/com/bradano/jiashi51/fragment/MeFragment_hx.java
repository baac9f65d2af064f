/*
 * Shows the user-center screen. onCreateView injects the views, registers on EventBus and calls
 * init, which sets the titles and calls get_userInfo. When BaseApplication.login returns false,
 * get_userInfo requests the profile with the stored session id. A successful response is cached in
 * shared preferences under MyInfo and parsed by SetUserInfo. On error, the cached copy is parsed
 * instead. String events clear the fields on logout or refetch on login, top-up and exchange. Taps
 * open the matching screens only when the device is online and login returns false.
 */
package com.bradano.jiashi51.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.activity.MyAddressActivity_zhq;
import com.bradano.jiashi51.activity.MyBalanceActivity_zhq;
import com.bradano.jiashi51.activity.MyCommentActivity_zhq;
import com.bradano.jiashi51.activity.MyOrderActivity_zhq;
import com.bradano.jiashi51.activity.MyPointsActivity_zhq;
import com.bradano.jiashi51.activity.MyReceivedCouponActivity_zhq;
import com.bradano.jiashi51.activity.NormalLoginActivity_zhq;
import com.bradano.jiashi51.activity.OrderServiceActivity_zhq;
import com.bradano.jiashi51.activity.SettingActivity_zhq;
import com.bradano.jiashi51.activity.UserProfileActivity_zhq;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.base.BaseFragment;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.helper.StringRequest;
import com.bradano.jiashi51.helper.SystemHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbStrUtil;
import com.bradano.jiashi51.widget.RoundImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class MeFragment_hx extends BaseFragment
{
    @ViewInject(R.id.common_stv_title)
    private TextView title;
    @ViewInject(R.id.common_righttv)
    private TextView setting;
    @ViewInject(R.id.user_icon)
    private RoundImageView userIcon;
    @ViewInject(R.id.user_name)
    private TextView userName;
    @ViewInject(R.id.user_waiting_payment_num)
    private TextView waitingPaymentNum;
    @ViewInject(R.id.user_my_points)
    private TextView myPoints;
    @ViewInject(R.id.user_account_balance)
    private TextView accountBalance;
    @ViewInject(R.id.user_waiting_payment_layout)
    private LinearLayout waitingPay_layout;
    @ViewInject(R.id.user_account_balance_layout)
    private LinearLayout Balance_layout;
    @ViewInject(R.id.user_waiting_points_layout)
    private LinearLayout myPoint;


    /**
     * Set in init from the application context and used by get_userInfo to queue its Volley
     * request.
     */
    private BaseApplication application;
    /**
     * Passed with each request to addToRequestQueue, so this screen's requests share one tag.
     */
    private String TAG = "MeFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it to the container.
		View view = inflater.inflate(R.layout.fragment_me_hx, container, false);
		// Must come before init, which writes to the title and setting views.
		ViewUtils.inject(this, view);
        // 订阅者要向事件总线EventBus注册事件
        EventBus.getDefault().register(this);
        init();
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
	}

    @Override
    public void onStart()
    {
        super.onStart();
        /** 初始数据 可从本地取   最后不需要刷新 */
        if (accountBalance.getText().toString() == null && accountBalance.getText().toString().trim().equals(""))
        {
            get_userInfo();
        }
    }


    @Override
	public void loadData() 
	{
		
	}


	@Override
	public void init() {
        title.setText("个人中心");
        setting.setText("设置");
        // helper is a field inherited from BaseFragment.
        helper = new HttpUtilsHelper(getActivity());
        application = (BaseApplication) getActivity().getApplicationContext();
        // Runs on every view creation, so each time the view is rebuilt the profile is fetched
        // again.
        get_userInfo();


	}


    /**
     * 获得个人信息
     */
        private void get_userInfo()
        {
            // The profile is requested only when login returns false. When it returns true, no
            // request is sent and the views keep their layout text.
            if (!BaseApplication.login(getActivity()))
            {
                // The session id read from shared preferences is appended as a query parameter.
                String Url = "https://www.homecare.example/api.php/User-profile.html?session_id=" + AbSharedUtil.getString(getActivity(), AbAppConfig.session_id);
                StringRequest stringRequest = new StringRequest(Url,
                        new Response.Listener<String>()
                        {
                            @Override
                            public void onResponse(String response)
                            {
                                /**存本地*/
                                AbSharedUtil.putString(getActivity(), AbAppConfig.MyInfo, response);
                                SetUserInfo(response);

                            }
                        },

                        new Response.ErrorListener()
                        {


                            @Override
                            public void onErrorResponse(VolleyError error)
                            {
                                // On a network error the last cached body is parsed instead. If
                                // nothing was ever cached, the screen is left unchanged.
                                if (AbSharedUtil.getString(getActivity(), AbAppConfig.MyInfo) != null)
                                {
                                    SetUserInfo(AbSharedUtil.getString(getActivity(), AbAppConfig.MyInfo));
                                }

                            }
                        });
                application.addToRequestQueue(stringRequest, TAG);
            }

        }

    /**
     * 取本地或者服务器同一个处理逻辑
     */
    private void SetUserInfo(String info)
    {
        // JsonParser throws on malformed text, and getAsJsonObject throws if the body is not a
        // JSON object, so a bad cached or live body ends in an exception here.
        JsonObject jsonObject = new JsonParser().parse(info).getAsJsonObject();
        // Fields are filled only when status is present and equals 1. Any other status leaves the
        // screen as it was.
        if (jsonObject.get("status") != null && jsonObject.get("status").getAsInt() == 1)
        {
            if (jsonObject.get("info") != null)
            {
                /** 头像处理
                 * 本地保存了头像地址 获得的时候就拼接成完整头像地址
                 * */
                String imgUrl = jsonObject.get("info").getAsJsonObject().get("head").getAsString();
                // Only a non-empty path overwrites UserPhoto. An empty head keeps the previously
                // stored photo address, so the old avatar is shown again.
                if (AbStrUtil.unEmpty(imgUrl))
                {
                    AbSharedUtil.putString(getActivity(), AbAppConfig.UserPhoto, "http://www.homecare.example/"+ imgUrl);
                }
                ImageLoader imageLoader = ImageLoader.getInstance();
                // Loads whatever address is stored under UserPhoto, not the value just read, so
                // the cached address is used when head was empty.
                imageLoader.displayImage(AbSharedUtil.getString(getActivity(), AbAppConfig.UserPhoto), userIcon,
                        BaseApplication.options);
                JsonObject infojsonObject = jsonObject.get("info").getAsJsonObject();
                // order_unpaid, enablePoint, enableValue, user_name, mobile_phone and user_type
                // must all be present in info, because each is read with getAsString.
                waitingPaymentNum.setText(infojsonObject.get("order_unpaid").getAsString());
                myPoints.setText(infojsonObject.get("enablePoint").getAsString());
                accountBalance.setText(infojsonObject.get("enableValue").getAsString());
                // An empty user_name shows the placeholder 新用户, but the empty string is still what
                // gets stored under user_name below.
                if (infojsonObject.get("user_name").getAsString().length()==0){
                    userName.setText("新用户");
                }else {
                    userName.setText(infojsonObject.get("user_name").getAsString());
                }
                //可能需要的数据保存到本地
                AbSharedUtil.putString(getActivity(), AbAppConfig.UserPhone, infojsonObject.get("mobile_phone").getAsString());
                // onResume reads user_name back from here to relabel the name view.
                AbSharedUtil.putString(getActivity(), AbAppConfig.user_name, infojsonObject.get("user_name").getAsString());
                AbSharedUtil.putString(getActivity(), AbAppConfig.user_grade, infojsonObject.get("user_type").getAsString());

            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        /** 和登录相关的页面  刷新数据 */
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(), AbAppConfig.user_name))){
            userName.setText(AbSharedUtil.getString(getActivity(), AbAppConfig.user_name));
        }
    }

    /**
     * 接受 退出登录、登录成功等事件
     * @param event
     */
    public void onEvent(String event) {

        // Logout only resets the labels to 请登录 and zeros. The avatar and the stored preferences
        // are not touched.
        if (event != null && event.equals(AbAppConfig.user_exit)) {
            userName.setText("请登录");
            waitingPaymentNum.setText("0");
            myPoints.setText("0");
            accountBalance.setText("0");

        }
        // Login, balance top-up and goods exchange all refresh the screen through the same
        // get_userInfo call.
        if (event != null && event.equals(AbAppConfig.user_login_ok)) {
            get_userInfo();

        }
        if (event != null && event.equals(AbAppConfig.add_balance)) {
            get_userInfo();

        }
        if (event != null && event.equals(AbAppConfig.exchange_goods)) {
            get_userInfo();

        }
    }

    /**
     * user_name is bound here but has no case in the switch, so a tap on it runs only the
     * connectivity and login checks.
     */
    @OnClick({R.id.common_iv_logo, R.id.common_righttv, R.id.user_icon, R.id.user_name, R.id.user_center_all_orders,
            R.id.user_center_address_management, R.id.user_center_order_service, R.id.user_center_my_points,
            R.id.user_center_my_coupon, R.id.user_center_my_balance, R.id.user_center_my_comment,
            R.id.user_account_balance_layout, R.id.user_waiting_payment_layout, R.id.user_waiting_points_layout})
    public void onClick(View v) {

        // Connectivity is checked before anything else, so even the logo's back-home action needs
        // a network.
        if (!SystemHelper.isConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
        } else {
            /**
             * 判断登录成功没   让登录
             */
            if (BaseApplication.login(getActivity())) {
                getActivity().startActivity(new Intent(getActivity(), NormalLoginActivity_zhq.class));
            } else {
                switch (v.getId()) {
                    case R.id.common_iv_logo:
                        // The logo does not start an activity. It posts back_home on EventBus for
                        // a subscriber to handle.
                        EventBus.getDefault().post(AbAppConfig.back_home);
                        break;
                    case R.id.common_righttv:
                        getActivity().startActivity(new Intent(getActivity(), SettingActivity_zhq.class));
                        break;
                    case R.id.user_center_all_orders:
                        getActivity().startActivity(new Intent(getActivity(), MyOrderActivity_zhq.class));

                        break;
                    case R.id.user_center_address_management:
                        getActivity().startActivity(new Intent(getActivity(), MyAddressActivity_zhq.class));

                        break;
                    case R.id.user_center_order_service:
                        getActivity().startActivity(new Intent(getActivity(), OrderServiceActivity_zhq.class));
                        break;
                    case R.id.user_center_my_points:
                        getActivity().startActivity(new Intent(getActivity(), MyPointsActivity_zhq.class));
                        break;
                    case R.id.user_center_my_coupon:
                        getActivity().startActivity(new Intent(getActivity(), MyReceivedCouponActivity_zhq.class));
                        break;
                    case R.id.user_center_my_balance:
                        getActivity().startActivity(new Intent(getActivity(), MyBalanceActivity_zhq.class));
                        break;
                    case R.id.user_center_my_comment:
                        getActivity().startActivity(new Intent(getActivity(), MyCommentActivity_zhq.class));
                        break;
                    case R.id.user_icon:
                        getActivity().startActivity(new Intent(getActivity(), UserProfileActivity_zhq.class));

                        break;
                    // The three summary layouts at the top open the same screens as the order,
                    // balance and points rows.
                    case R.id.user_waiting_payment_layout:
                        getActivity().startActivity(new Intent(getActivity(), MyOrderActivity_zhq.class));

                        break;
                    case R.id.user_account_balance_layout:
                        getActivity().startActivity(new Intent(getActivity(), MyBalanceActivity_zhq.class));
                        break;
                    case R.id.user_waiting_points_layout:
                        getActivity().startActivity(new Intent(getActivity(), MyPointsActivity_zhq.class));
                        break;

                }
            }
        }
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // 订阅者要向事件总线EventBus解除注册事件
        EventBus.getDefault().unregister(this);
    }

}
