/*
 * Shows the logged-in user's service-card bookings in a list with pull-to-refresh and load-more,
 * filtered by three tabs. The fields p (page), size and state (tab filter) are shared: every
 * action sets them and calls loadData, which builds a GET url from them and passes the reply to
 * Get_OrderList. Get_OrderList updates the tab counts and either replaces or extends services, the
 * list behind the adapter. getInstance passes showBackView through arguments that onAttach reads
 * before init uses them. EventBus registration in onCreateView is paired with unregistration in
 * onDestroy, and login, logout and booking-success events reload page one.
 */
package com.bradano.jiashi51.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.OrderServiceAdapter_zhq;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.base.BaseFragment;
import com.bradano.jiashi51.bean.OrderService_zhq;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbDateUtil;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.widget.RefreshMoreListview;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务卡订单版块Fragment
 */
public class OrderServiceFragment_hx extends BaseFragment implements
        RefreshMoreListview.IXListViewListener,
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.common_iv_logo)
    private LinearLayout backView;
    @ViewInject(R.id.common_stv_title)
    private TextView title;
    @ViewInject(R.id.common_righttv)
    private TextView phone;
    @ViewInject(R.id.order_service_all)
    private TextView allOrder;
    @ViewInject(R.id.order_service_waiting)
    private TextView waitingOrder;
    @ViewInject(R.id.order_service_finished)
    private TextView finishedOrder;
    @ViewInject(R.id.order_service_listView)
    private RefreshMoreListview orderListView;
    @ViewInject(R.id.order_service_refresh_tip)
    private TextView refresh;

    private boolean showBackView;
    private OrderServiceAdapter_zhq orderAdapter;
    /**
     * The adapter keeps this same list instance, so Get_OrderList changes it in place and then
     * calls notifyDataSetChanged.
     */
    private List<OrderService_zhq.CardListEntity> services = new ArrayList<OrderService_zhq.CardListEntity>();

    /**
     * Page number sent to the server, starting at 1; onLoadMore raises it, and every other action
     * resets it to 1.
     */
    int p = 1;
    /**
     * Page size sent as size on every request.
     */
    int size = 9;
    /**
     * Tab filter sent as state: 1 for the all tab, 2 for waiting and 3 for finished, as set in
     * onClick.
     */
    int state = 1;
    private boolean isFirstLoad = true;

    // Fragment静态工厂
    public static OrderServiceFragment_hx getInstance(boolean showBackView) {
        // Because the local starts as null, the check always passes and each call builds a new
        // fragment with its own arguments.
        OrderServiceFragment_hx fragment = null;
        if (fragment == null) {
            fragment = new OrderServiceFragment_hx();
            Bundle bundle = new Bundle();
            bundle.putBoolean("showBackView", showBackView);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so showBackView is already set when init decides
        // whether the back button is shown.
        if (activity != null && getArguments() != null) {
            showBackView = getArguments().getBoolean("showBackView");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orderservice_hx, container, false);
        ViewUtils.inject(this, view);
        EventBus.getDefault().register(this);
        // 初始化相关控件
        init();
        // 获取相关数据
        loadData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    // 初始化
    @Override
    public void init() {
        title.setText("我的预约");
        phone.setText("");
        phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);
        // helper is assigned here and used by loadData, so init must run before loadData, as
        // onCreateView does.
        helper = new HttpUtilsHelper(getActivity());

        if (showBackView) {
            backView.setVisibility(View.VISIBLE);
        } else {
            backView.setVisibility(View.GONE);
        }

        // 设置上拉下拉刷新
        orderListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        orderListView.setPullLoadEnable(true);
        orderListView.setPullRefreshEnable(true);
        orderListView.setXListViewListener(this);

        // 设置Item项的点击事件
        orderListView.setOnItemClickListener(this);

        orderAdapter = new OrderServiceAdapter_zhq(services,
                getActivity(), R.layout.item_order_service_zhq);

        // 设置适配器
        orderListView.setAdapter(orderAdapter);
        allOrder.setBackgroundResource(R.color.line_gray);
        waitingOrder.setBackgroundResource(R.color.white);
        finishedOrder.setBackgroundResource(R.color.white);
    }

    // 获取相关数据
    @Override
    public void loadData() {
        // A request is sent only when BaseApplication.login returns false; otherwise nothing loads
        // and the list keeps what it shows.
        if (!BaseApplication.login(getActivity())) {
            // For example, with state=2, p=1 and size=9 the query ends in "&state=2&p=1&size=9",
            // after the stored session_id.
            String load_data_url = "https://www.service-api.example"
                    + "/api.php/User-card.html?session_id="
                    + AbSharedUtil.getString(getActivity(),
                    AbAppConfig.session_id) + "&state=" + state
                    + "&p=" + p + "&size=" + size;
            helper.loadData(load_data_url).setCallBack(
                    new HttpUtilsHelper.DataListener() {
                        @Override
                        public void success(String result) {
                            Get_OrderList(result);
                        }

                        @Override
                        public void fail(HttpException error, String msg) {
                            orderListView.stopRefresh();
                            orderListView.stopLoadMore();
                            // Undoes the increment made by onLoadMore so a retry asks for the same
                            // page; p never drops below 1 here.
                            if (p > 1) p--;
                        }
                    });
        }
    }

    private void Get_OrderList(String result) {
        // The refresh and load-more indicators stop for every reply, including one that does not
        // parse.
        orderListView.stopRefresh();
        orderListView.stopLoadMore();
        OrderService_zhq orderService = GsonHelper.getInstance().parser(result,
                OrderService_zhq.class);
        if (orderService != null) {
            refresh.setVisibility(View.GONE);
            orderListView.setVisibility(View.VISIBLE);
            // The three tab counts come from every parsed reply, whichever tab or page was asked
            // for.
            allOrder.setText("全部(" + orderService.getCardnum1() + ")");
            waitingOrder.setText("待预约(" + orderService.getCardnum2() + ")");
            finishedOrder.setText("已预约(" + orderService.getCardnum3() + ")");

            if (orderService.getCard_list() != null
                    && orderService.getCard_list().size() != 0) {
                orderListView.setVisibility(View.VISIBLE);
                // Page 1 replaces the list, which covers a tab switch or refresh; later pages
                // append.
                if (p == 1) {
                    services.clear();
                }
                services.addAll(orderService.getCard_list());
                orderAdapter.notifyDataSetChanged();
            } else {
                // An empty first page swaps the list for a tip, which onClick makes tappable to
                // retry; an empty later page changes nothing.
                if (p == 1) {
                    refresh.setText("暂无预约服务");
                    refresh.setVisibility(View.VISIBLE);
                    orderListView.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick({R.id.common_iv_logo, R.id.order_service_all,
            R.id.order_service_waiting, R.id.order_service_finished,
            R.id.common_righttv, R.id.order_service_refresh_tip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_logo:
                getActivity().finish();
                break;
            case R.id.common_righttv:
                // 联系我们
                String phone = getResources().getString(R.string.hotline);
                if (phone != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
                break;
            case R.id.order_service_all:
                // Each tab resets to page 1, sets its state and requests data, then highlights
                // itself right away without waiting for the reply.
                p = 1;
                state = 1;
                loadData();
                allOrder.setBackgroundResource(R.color.line_gray);
                waitingOrder.setBackgroundResource(R.color.white);
                finishedOrder.setBackgroundResource(R.color.white);
                break;
            case R.id.order_service_waiting:
                p = 1;
                state = 2;
                loadData();
                allOrder.setBackgroundResource(R.color.white);
                waitingOrder.setBackgroundResource(R.color.line_gray);
                finishedOrder.setBackgroundResource(R.color.white);
                break;
            case R.id.order_service_finished:
                p = 1;
                state = 3;
                loadData();
                allOrder.setBackgroundResource(R.color.white);
                waitingOrder.setBackgroundResource(R.color.white);
                finishedOrder.setBackgroundResource(R.color.line_gray);
                break;
            case R.id.order_service_refresh_tip:
                // The retry tip hides itself and reloads with the current p and state.
                refresh.setVisibility(View.GONE);
                loadData();
                break;
            default:
                break;
        }
    }

    @OnItemClick(R.id.order_service_listView)
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long l) {
    }

    @Override
    public void onRefresh() {
        orderListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        // Pull-to-refresh always asks for page 1 again, which makes Get_OrderList replace the
        // list.
        p = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        orderListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        // The page is raised before the request; the fail callback lowers it again if the request
        // fails.
        p++;
        loadData();
    }

    // 接收EventBus传递的数据
    public void onEvent(String event) {
        if (event != null && event.equals(AbAppConfig.user_login_ok)) {
            p = 1;
            loadData();
        } else if (event != null && event.equals(AbAppConfig.user_exit)) {
            p = 1;
            loadData();
        } else if (event != null
                && event.equals(AbAppConfig.order_service_success)) {
            p = 1;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView so that EventBus no longer delivers events
        // to this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
