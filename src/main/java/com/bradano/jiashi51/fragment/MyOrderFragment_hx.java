/*
 * Lists the user's orders with pull-to-refresh and load-more paging, filtered by one of four tabs.
 * onCreateView injects the views, registers on EventBus and runs init to set up the list, adapter
 * and tab colours, then oneLoad fetches the first page. Later loads go through loadData, which
 * sends a request only when BaseApplication.login returns false. Both paths pass the body to
 * GetOrder_list, which updates the tab counts and replaces or appends rows depending on page p.
 * The shared fields p, state and size form every query: tab clicks set state and reset p to 1,
 * refresh resets p, and load-more increments it.
 */
package com.bradano.jiashi51.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.activity.MyOrederDetailActivity;
import com.bradano.jiashi51.adapter.MyOrderAdapter_zhq;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.base.BaseFragment;
import com.bradano.jiashi51.bean.MyOrder_zhq;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.helper.SystemHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbDateUtil;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.util.MyTime;
import com.bradano.jiashi51.widget.RefreshMoreListview;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment_hx extends BaseFragment implements RefreshMoreListview.IXListViewListener,
		AdapterView.OnItemClickListener
{
	@ViewInject(R.id.common_stv_title)
	private TextView title;
	@ViewInject(R.id.common_righttv)
	private TextView phone;
	@ViewInject(R.id.common_iv_logo)
	private LinearLayout backView;
	@ViewInject(R.id.my_order_all)
	private TextView allOrder;
	@ViewInject(R.id.my_order_waiting_payment)
	private TextView waitingPaymentOrder;
	@ViewInject(R.id.my_order_finished)
	private TextView finishedOrder;
	@ViewInject(R.id.my_order_cancel)
	private TextView cancelOrder;
	@ViewInject(R.id.my_order_listView)
    private RefreshMoreListview orderListView;

	@ViewInject(R.id.myorder_refresh_tip)
	private TextView refresh;

	private MyOrderAdapter_zhq orderAdapter;
	/**
	 * Never reassigned. GetOrder_list clears or appends to it and then notifies orderAdapter,
	 * which was built with this list.
	 */
	private List<MyOrder_zhq.OrderListEntity> orders = new ArrayList<MyOrder_zhq.OrderListEntity>();
	/**
	 * Read from the fragment arguments in onAttach and applied in init. Without arguments it stays
	 * false and the back view is hidden.
	 */
	private boolean showBackView;
	private boolean isFirstLoad = true;

	/** 刷新更多用到的页码参数 */
	int p = 1;
	/**
	 * p is the 1-based page number and size is rows per page. state selects the tab: 1 all, 2
	 * waiting payment, 3 finished, 4 cancelled.
	 */
	int size = 9;
	int state = 1;

	/**
	 * Builds a new fragment on every call and passes showBackView through its arguments bundle, so
	 * the value survives re-creation and is read back in onAttach.
	 */
	public static MyOrderFragment_hx getInstance(boolean showBackView) {
		MyOrderFragment_hx fragment = null;
		if (fragment == null) {
			fragment = new MyOrderFragment_hx();
			Bundle bundle = new Bundle();
			bundle.putBoolean("showBackView", showBackView);
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (null != activity && getArguments() != null) {
			showBackView = getArguments().getBoolean("showBackView");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myorder_hx, container, false);
		ViewUtils.inject(this, view);
		// 订阅者要向事件总线EventBus注册事件
		EventBus.getDefault().register(this);
		// init must run before oneLoad because oneLoad registers its request with the helper
		// created in init.
		init();
		// The first load goes out without the login check that loadData applies.
		oneLoad();
		return view;
	}

	@Override
	public void init() {
		title.setText("我的订单");
		// The right title view shows a phone icon instead of text, and tapping it opens the
		// dialer.
		phone.setText("");
		phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);
		helper = new HttpUtilsHelper(getActivity());
		if (showBackView) {
			backView.setVisibility(View.VISIBLE);
		} else {
			backView.setVisibility(View.GONE);
		}

		/** 刷新更多设置监听 */
		orderListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		// Both pull directions report to this fragment's onRefresh and onLoadMore.
		orderListView.setPullLoadEnable(true);
		orderListView.setPullRefreshEnable(true);
		orderListView.setXListViewListener(this);

		orderAdapter = new MyOrderAdapter_zhq(orders, getActivity(), R.layout.item_my_order_zhq);
		orderListView.setAdapter(orderAdapter);
		orderListView.setOnItemClickListener(this);

		/** 三个文本默认白色背景颜色 全部设置灰色背景颜色 */
		allOrder.setBackgroundResource(R.color.line_gray);
		waitingPaymentOrder.setBackgroundResource(R.color.white);
		finishedOrder.setBackgroundResource(R.color.white);
		cancelOrder.setBackgroundResource(R.color.white);
	}

	/**
	 * 不加自动刷新参数的第一次加载
	 */

	public void oneLoad() {

		// With the initial fields this asks for page 1 of state 1, nine rows.
		String Url = "https://www.homecare.example/api.php/User-order.html?session_id=" + AbSharedUtil.getString(getActivity(), AbAppConfig.session_id) + "&state=" + state + "&p=" + p + "&size=" + size;

		HttpUtils httpUtils = new HttpUtils();
		// 不使用缓存，每次都取最新数据
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.configDefaultHttpCacheExpiry(0);
		helper.addRequestHandler(httpUtils.send(HttpRequest.HttpMethod.GET, Url,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String s) {
						// A failed first load only stops the list animations, because p is still
						// 1.
						orderListView.stopRefresh();
						orderListView.stopLoadMore();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						GetOrder_list(responseInfo.result);
					}
					})
				);
	}

	@Override
	public void loadData() {
		if (!BaseApplication.login(getActivity())) {

			String Url = "https://www.homecare.example/api.php/User-order.html?session_id=" + AbSharedUtil.getString(getActivity(), AbAppConfig.session_id) + "&state=" + state + "&p=" + p + "&size=" + size;

			helper.loadData(Url)
					.setCallBack(new HttpUtilsHelper.DataListener() {
						@Override
						public void success(String data) {
							GetOrder_list(data);
						}

						@Override
						public void fail(HttpException e, String s) {
							orderListView.stopRefresh();
							orderListView.stopLoadMore();
							// A failed load-more steps p back so the next attempt asks for the
							// same page. For example, if page 3 fails, p returns to 2 and the next
							// onLoadMore asks for 3 again.
							if (p > 1) p--;
						}
					});
		}
	}

	private void GetOrder_list(String data) {
		Log.i("MyOrder", "我的订单data:" + data);

		/** 取消刷新或者加载更多  动画 */
		orderListView.stopRefresh();
		orderListView.stopLoadMore();
		orderListView.setRefreshTime(MyTime.getTime());

		// When parsing yields null, the list, the counts and the tip are all left as they were.
		MyOrder_zhq orderSrc = GsonHelper.getInstance().parser(data, MyOrder_zhq.class);

		if (orderSrc != null) {
			/** 刷新的提示隐藏 */
			refresh.setVisibility(View.GONE);
			/** 赋值 */
			allOrder.setText("全部("+orderSrc.getOrderumn1()+")");
			waitingPaymentOrder.setText("待支付("+orderSrc.getOrderumn2()+")");
			finishedOrder.setText("已完成("+orderSrc.getOrderumn3()+")");
			cancelOrder.setText("已取消("+orderSrc.getOrderumn4()+")");

			// A missing or empty list on page 1 shows the 暂无订单 tip and hides the list. On a later
			// page it only shows a toast.
			if (orderSrc.getOrder_list() == null || orderSrc.getOrder_list().size() == 0) {
				if (p == 1) {
					refresh.setText("暂无订单");
					refresh.setVisibility(View.VISIBLE);
					orderListView.setVisibility(View.GONE);
				} else {
					AbToastUtil.showToast(getActivity(), "暂无更多数据！");
				}
			} else {
				orderListView.setVisibility(View.VISIBLE);
				// Page 1 replaces the rows and later pages append, so a tab switch or refresh
				// starts from an empty list.
				if (p == 1) {
					orders.clear();
				}
				orders.addAll(orderSrc.getOrder_list());
				orderAdapter.notifyDataSetChanged();
			}
		}

	}

	@OnClick({R.id.common_iv_logo, R.id.common_righttv, R.id.my_order_all, R.id.my_order_waiting_payment, R.id.my_order_finished, R.id.my_order_cancel, R.id.myorder_refresh_tip})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_iv_logo:
				getActivity().finish();
				break;
			case R.id.common_righttv:
				// The hotline string resource is put into a tel: URI with ACTION_DIAL, which opens
				// the dialer without placing the call.
				String phone = getResources().getString(R.string.hotline);
				if (phone != null) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + phone));
					startActivity(intent);
				}
				break;
			case R.id.my_order_all:
				// Each tab resets to page 1, sets its state, starts the load and then marks itself
				// grey while the other three turn white.
				p = 1;
				state = 1;
				loadData();
				allOrder.setBackgroundResource(R.color.line_gray);
				waitingPaymentOrder.setBackgroundResource(R.color.white);
				finishedOrder.setBackgroundResource(R.color.white);
				cancelOrder.setBackgroundResource(R.color.white);
				break;
			case R.id.my_order_waiting_payment:
				p = 1;
				state = 2;
				loadData();
				allOrder.setBackgroundResource(R.color.white);
				waitingPaymentOrder.setBackgroundResource(R.color.line_gray);
				finishedOrder.setBackgroundResource(R.color.white);
				cancelOrder.setBackgroundResource(R.color.white);
				break;
			case R.id.my_order_finished:
				p = 1;
				state = 3;
				loadData();
				allOrder.setBackgroundResource(R.color.white);
				waitingPaymentOrder.setBackgroundResource(R.color.white);
				finishedOrder.setBackgroundResource(R.color.line_gray);
				cancelOrder.setBackgroundResource(R.color.white);
				break;
			case R.id.my_order_cancel:
				p = 1;
				state = 4;
				loadData();
				allOrder.setBackgroundResource(R.color.white);
				waitingPaymentOrder.setBackgroundResource(R.color.white);
				finishedOrder.setBackgroundResource(R.color.white);
				cancelOrder.setBackgroundResource(R.color.line_gray);
				break;
			case R.id.myorder_refresh_tip:
				// Tapping the tip hides it and reloads the current tab and page.
				refresh.setVisibility(View.GONE);
				loadData();
				break;
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		orderListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		// A refresh always restarts from page 1 of the current tab.
		p = 1;
		loadData();
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		orderListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		// p moves forward before the request. The fail callback in loadData undoes this if the
		// request fails.
		p++;
		loadData();
	}

	public void onEvent(String event) {
		// Logging in and logging out both reload page 1 of the current tab.
		if (event != null && event.equals(AbAppConfig.user_login_ok)) {
			p = 1;
			loadData();
		} else if (event != null && event.equals(AbAppConfig.user_exit)) {
			p = 1;
			loadData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 订阅者要向事件总线EventBus解除注册事件
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (!SystemHelper.isConnected(getActivity())) {
			AbToastUtil.showToast(getActivity(), "网络连接失败！");
		} else {
			Intent intent = new Intent(getActivity(), MyOrederDetailActivity.class);
			// The row index is the list position minus one, so position 1 opens orders.get(0).
			intent.putExtra(AbAppConfig.order_id, orders.get(position - 1).getOrder_id());
			getActivity().startActivity(intent);
		}
	}

}
