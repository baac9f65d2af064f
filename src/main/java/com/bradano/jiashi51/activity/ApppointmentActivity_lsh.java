/*
 * Lists the user's cards as "my appointments" under three filters (all, waiting, booked), with
 * pull-to-refresh and load-more paging. The fields p, size and state form the query of every
 * loadData. Filter taps, refresh and events reset p to 1, load-more increments it, and a failed
 * request rolls it back. Get_OrderList updates the counts on the tabs, replaces the rows on page
 * one and appends them on later pages. The back key must be pressed twice within two seconds to
 * leave the whole app.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.OrderServiceAdapter_zhq;
import com.bradano.jiashi51.base.ActivityManager;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.OrderService_zhq;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbDateUtil;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.widget.RefreshMoreListview;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
我的卡包 - 预约
 */
@ContentView(R.layout.fragment_orderservice_hx)
public class ApppointmentActivity_lsh extends BaseActivtiy implements RefreshMoreListview.IXListViewListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.common_stv_title)
    private TextView title;//标题

    ///订单列表
    @ViewInject(R.id.order_service_listView)
    private RefreshMoreListview orderListView;
    ///全部订单
    @ViewInject(R.id.order_service_all)
    private TextView allOrder;

    ///待预约
    @ViewInject(R.id.order_service_waiting)
    private TextView waitingOrder;

    ///已预约
    @ViewInject(R.id.order_service_finished)
    private TextView finishedOrder;
    private OrderServiceAdapter_zhq orderAdapter;
    private List<OrderService_zhq.CardListEntity> services = new ArrayList<OrderService_zhq.CardListEntity>();
    /**
     * p is 1-based and each page asks for up to size rows, so page 3 covers rows 19 to 27.
     */
    int p = 1; //第几页
    int size = 9;//每一页数量
    int state = 1;//1.全部卡包 2.未预约 3.已预约
    @ViewInject(R.id.common_righttv)
    private TextView phone;

    ///返回按钮（去掉）
    @ViewInject(R.id.common_iv_logo_image)
    private View backImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before init, which uses the injected views.
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);
        init();
        loadData();
    }

    @ViewInject(R.id.exitText)
    private TextView exitView;

    public void init() {
        title.setText("我的预约");
        // This screen has no back arrow; the exit text is shown in its place.
        backImage.setVisibility(View.GONE);
        exitView.setVisibility(View.VISIBLE);
        phone.setText("");
        phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);
        helper = new HttpUtilsHelper(this);
        orderListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        orderListView.setPullLoadEnable(true);
        orderListView.setPullRefreshEnable(true);
        orderListView.setXListViewListener(this);
        orderListView.setOnItemClickListener(this);
        // The adapter wraps the services list itself, so changing services and calling
        // notifyDataSetChanged updates the rows.
        orderAdapter = new OrderServiceAdapter_zhq(services, this, R.layout.item_order_service_zhq);
        orderListView.setAdapter(orderAdapter);
        allOrder.setBackgroundResource(R.color.line_gray);
        waitingOrder.setBackgroundResource(R.color.white);
        finishedOrder.setBackgroundResource(R.color.white);
    }

    @ViewInject(R.id.order_service_refresh_tip)
    private TextView refresh;

    /**
     * 加载服务订单
     */
    public void loadData() {
        // Without a stored session id no request is made and the list stays as it is.
        if (AbSharedUtil.getString(this, AbAppConfig.session_id) != null) {
            // For example state 2, page 3 gives state=2&p=3&size=9 after the session id.
            String url = "https://www.homeservice.example/api.php/User-card.html?session_id="
                    + AbSharedUtil.getString(this, AbAppConfig.session_id) + "&state=" + state + "&p=" + p + "&size="
                    + size;
            helper.loadData(url).setCallBack(new HttpUtilsHelper.DataListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void success(String data) {
                    Get_OrderList(data);
                }

                @Override
                public void fail(HttpException error, String msg) {
                    orderListView.stopRefresh();
                    orderListView.stopLoadMore();
                    // Undoes the increment from onLoadMore so the next attempt asks for the same
                    // page; page 1 is never lowered.
                    if (p > 1) p--;
                }
            });
        }
    }

    private void Get_OrderList(String data) {
        // Both indicators stop on any successful reply, even when parsing yields null.
        orderListView.stopRefresh();
        orderListView.stopLoadMore();
        OrderService_zhq os = GsonHelper.getInstance().parser(data, OrderService_zhq.class);
        // A reply that parses to null leaves the counts, the tip and the list untouched.
        if (os != null) {
            refresh.setVisibility(View.GONE);
            orderListView.setVisibility(View.VISIBLE);
            allOrder.setText("全部(" + os.getCardnum1() + ")");
            waitingOrder.setText("待预约(" + os.getCardnum2() + ")");
            finishedOrder.setText("已预约(" + os.getCardnum3() + ")");
            // An empty first page shows the tip in place of the list; an empty later page leaves
            // the loaded rows in place.
            if (os.getCard_list() == null || os.getCard_list().size() == 0) {
                if (p == 1) {
                    refresh.setText("目前没有预约服务");
                    refresh.setVisibility(View.VISIBLE);
                    orderListView.setVisibility(View.GONE);
                }
            } else {
                orderListView.setVisibility(View.VISIBLE);
                // Page 1 replaces the rows, and later pages append, for example p=2 adds up to 9
                // more.
                if (p == 1) {
                    services.clear();
                }
                services.addAll(os.getCard_list());
                orderAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.common_iv_logo, R.id.common_righttv, R.id.order_service_all, R.id.order_service_waiting,
            R.id.order_service_finished, R.id.order_service_refresh_tip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_service_all://全部服务
                // Each filter restarts at page 1 so its results replace the previous filter's
                // rows.
                p = 1;
                state = 1;
                loadData();
                allOrder.setBackgroundResource(R.color.line_gray);
                waitingOrder.setBackgroundResource(R.color.white);
                finishedOrder.setBackgroundResource(R.color.white);
                break;
            case R.id.order_service_waiting://未预约
                p = 1;
                state = 2;
                loadData();
                allOrder.setBackgroundResource(R.color.white);
                waitingOrder.setBackgroundResource(R.color.line_gray);
                finishedOrder.setBackgroundResource(R.color.white);
                break;
            case R.id.order_service_finished://已预约
                p = 1;
                state = 3;
                loadData();
                allOrder.setBackgroundResource(R.color.white);
                waitingOrder.setBackgroundResource(R.color.white);
                finishedOrder.setBackgroundResource(R.color.line_gray);
                break;
            // Tapping the tip retries with the current p and state.
            case R.id.order_service_refresh_tip:
                refresh.setVisibility(View.GONE);
                loadData();
                break;
            case R.id.common_iv_logo:
                // The logo clears the stored session id before the screen finishes.
                AbSharedUtil.putString(this, AbAppConfig.session_id, null);
                finish();
                break;
            case R.id.common_righttv:
                String phoneNo = this.getResources().getString(R.string.hotline);
                if (phoneNo != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phoneNo));
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    @OnItemClick(R.id.order_service_listView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        orderListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        p = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        orderListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        // Asks for the next page; fail() rolls p back if the request fails.
        p++;
        loadData();
    }

    /**
     * EventBus
     *
     * @param result
     */
    public void onEvent(String result) {
        if (result != null && result.equals(AbAppConfig.user_login_ok)) {
            p = 1;
            loadData();
        } else if (result != null && result.equals(AbAppConfig.user_exit)) {
            p = 1;
            loadData();
        } else if (result != null && result.equals(AbAppConfig.order_service_success)) {
            p = 1;
            loadData();
        }
    }

    //退出界面
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static, so the flag is shared by every instance of this screen.
     */
    private static Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key starts the exit logic, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();      //调用双击退出函数
        }
        return false;
    }

    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            // The timer thread only clears the flag after 2000 ms, ending the window for the
            // second press.
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            // On the second press the user id and session are cleared, the activities tracked by
            // ActivityManager are closed, and the process is ended.
            BaseApplication.user_id = null;
            finish();
            AbSharedUtil.putString(this, AbAppConfig.session_id, null);
            ActivityManager.getInstance().exit();
            System.exit(0);
        }
    }
}
