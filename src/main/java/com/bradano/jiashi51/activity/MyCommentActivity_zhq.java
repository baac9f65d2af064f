/*
 * Shows the signed-in user's comments in a pull-to-refresh list that pages through a web API.
 * loadData builds the request from the stored session id and the paging fields. Its callback
 * either replaces the adapter's rows (first page) or appends them (later pages). onRefresh and
 * onLoadMore only adjust the page number before calling loadData, and a comment-success string
 * posted on EventBus reloads the current page.
 */
package com.bradano.jiashi51.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.CommentAdapter;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.MyCommentsModel;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_my_comment_zhq)
public class MyCommentActivity_zhq extends BaseActivtiy implements
		RefreshMoreListview.IXListViewListener {

	@ViewInject(R.id.common_stv_title)
	private TextView title;
	@ViewInject(R.id.common_righttv)
	private TextView phone;
	@ViewInject(R.id.my_comment_listView)
	private RefreshMoreListview commentListView;
	@ViewInject(R.id.has_data_layout)
	private LinearLayout hasDataLayout;
	@ViewInject(R.id.refresh_tip)
	private TextView refresh;

	/**
	 * Passed to the adapter in init; after that, rows change only through the adapter's clearList
	 * and addNewList calls.
	 */
	private List<MyCommentsModel.CommentListEntity> commentList = new ArrayList<MyCommentsModel.CommentListEntity>();
	CommentAdapter commentAdapter;
	/**
	 * Request parameters: style is sent unchanged, p is the page number (1 is the first page) and
	 * size is the number of rows asked for per page.
	 */
	int style = 2;
	int p = 1;
	int size = 16;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so onEvent receives posts only while the
		// activity exists.
		EventBus.getDefault().register(this);
		init();
		loadData();
	}

	/**
	 * 初始化部件
	 */
	public void init() {
		// xUtils assigns the @ViewInject fields here, so every view field is null until this call
		// has run.
		ViewUtils.inject(this);
		title.setText("我的评价");
		phone.setText("");
		phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);

		commentAdapter = new CommentAdapter(commentList, this);
		// 设置下拉刷新的时间
		commentListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		// 设置上拉加载
		commentListView.setPullLoadEnable(true);
		// 设置下拉刷新
		commentListView.setPullRefreshEnable(true);
		// 设置监听器
		commentListView.setXListViewListener(this);
		commentListView.setAdapter(commentAdapter);
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		String url = "http://www.homeservice.example/api.php/User-comment.html?session_id="
				+ AbSharedUtil.getString(this, AbAppConfig.session_id) + "&style=" + style + "&p=" + p + "&size=" + size;
		refresh.setVisibility(View.GONE);

		new HttpUtilsHelper(this).loadData(url, null).setCallBack(
				new HttpUtilsHelper.DataListener() {

					@Override
					public void success(String data) {
						commentListView.stopLoadMore();
						commentListView.stopRefresh();
						commentListView.setVisibility(View.VISIBLE);
						MyCommentsModel model = GsonHelper.getInstance()
								.parser(data, MyCommentsModel.class);
						// A non-empty result replaces the rows when p is 0 or 1, so a
						// pull-to-refresh doesn't duplicate them; on page 2 or later the rows are
						// appended. An empty result hides the list and shows the tip only on the
						// first page; an empty later page leaves the rows as they were.
						if (model.getComment_list().size() != 0) {
							if (p == 0 || p == 1) {
								commentAdapter.clearList();
							}
							commentAdapter.addNewList(model.getComment_list());
						} else {
							if (p == 0 || p == 1) {
								refresh.setText("暂无评价");
								refresh.setVisibility(View.VISIBLE);
								commentListView.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void fail(HttpException e, String s) {
						// Both indicators are stopped on failure too, or the header and footer
						// would keep spinning; the rows already shown are left untouched.
						commentListView.stopLoadMore();
						commentListView.stopRefresh();
					}
				});
	}

	@OnClick({ R.id.common_iv_logo, R.id.common_righttv, R.id.order_service_refresh_tip })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_iv_logo: // 返回
				finish();
				break;
			case R.id.common_righttv: // 打电话
				callServiceHotline();
				break;
			case R.id.order_service_refresh_tip: // 刷新
				loadData();
				break;
		}
	}

	@Override
	public void onRefresh() {
		commentListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		p = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		commentListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		// The page is advanced before the request, so the third load-more after a refresh sends
		// p=4.
		p++;
		loadData();
	}

	/**
	 * 评论成功接受广播
	 */
	public void onEvent(String event) {
		// Only the comment-success string triggers a reload; any other string posted on the
		// default bus is ignored.
		if (event != null && event.equals(AbAppConfig.comment_success)) {
			loadData();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		BaseApplication.getInstance().closeDb();
	}
}
