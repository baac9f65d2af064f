/*
 * Shows one category of on-site service goods as a paged grid that grows as the user pulls up.
 * Instances come from getFragment, which puts cat_id in the arguments; onAttach copies it out, and
 * onCreateView binds the views, attaches the adapter to the shared good_lists and fetches the
 * first page. Each page request carries cat_id, the page number, a fixed sort and size=6, plus the
 * city session id when one is stored. A successful page is appended, page 1 replaces the list, and
 * a failed later page rolls the page number back.
 */
package com.bradano.jiashi51.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.HomeService_GridViewAdapter_hx;
import com.bradano.jiashi51.base.BaseFragment;
import com.bradano.jiashi51.bean.goods_list;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 上门服务
 */
public class HomeServiceFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<GridView>  {

	@ViewInject(R.id.limited_type_grid)
	private PullToRefreshGridView gridview;
	private HomeService_GridViewAdapter_hx gridViewAdapter;
	private List<goods_list> good_lists = new ArrayList<goods_list>();
	String cat_id ;
	/**
	 * The 1-based page of the latest request. Pulls change it before loadData reads it, and a
	 * failure can lower it again.
	 */
	int page = 1;
	private String sort = "sort_order,asc";

	public static HomeServiceFragment getFragment(String cat_id) {
		HomeServiceFragment fragment = null;
		if (fragment == null) {
			fragment = new HomeServiceFragment();
			Bundle bundle = new Bundle();
			bundle.putString("cat_id", cat_id);
			fragment.setArguments(bundle);
		}
		return fragment;
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null) {
			// Reads the bundle set by getFragment. If the fragment has no arguments,
			// getArguments() returns null and this line throws.
			cat_id = getArguments().getString("cat_id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_homeservice_gridview, null);
		ViewUtils.inject(this, view);
		init();
		loadData();
		return view;

	}

	@Override
	public void init() {
		gridview.setOnRefreshListener(this);
		// With PULL_FROM_END only the pull-up gesture is enabled, and it lands in
		// onPullUpToRefresh.
		gridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		gridview.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
		gridview.getLoadingLayoutProxy(false, true).setRefreshingLabel("刷新...");
		gridview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开刷新");

		gridViewAdapter = new HomeService_GridViewAdapter_hx(getActivity(), good_lists);
		gridview.setAdapter(gridViewAdapter);

	}

	@Override
	public void loadData() {
		String url = "https://www.appserver.example/api.php/Package-service_single.html?cat_id=" + cat_id + "&p="+page+"&sort="+sort+"&size=6";
		if(AbSharedUtil.getString(getActivity(), AbAppConfig.city_session_id)!=null){
			String city_session_id = AbSharedUtil.getString(getActivity(), AbAppConfig.city_session_id);
			url+="&session_id="+city_session_id;
		}
		new HttpUtilsHelper(getActivity()).loadData(url).setCallBack(new HttpUtilsHelper.DataListener() {

			@Override
			public void success(String json) {

				// The spinner is stopped before parsing, so it ends even when the reply cannot be
				// parsed.
				gridview.onRefreshComplete();
				JsonObject object = new JsonParser().parse(json).getAsJsonObject();
				String goods_json = object.get("goods_list").getAsJsonArray().toString();
				Gson gson = new Gson();
				List<goods_list> good_list = gson.fromJson(goods_json, new TypeToken<List<goods_list>>() {}.getType());

				// An empty or missing page leaves the grid unchanged. On page 1 the list is
				// cleared first, so a refresh replaces the data instead of appending to it.
				if (good_list != null && good_list.size() != 0) {
					if (page == 1) {
						good_lists.clear();
					}
					good_lists.addAll(good_list);
					gridViewAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void fail(HttpException exception, String msg) {
				gridview.onRefreshComplete();
				// Undoes the increment from onPullUpToRefresh. If page 3 fails, page goes back to
				// 2 and the next pull asks for 3 again; page 1 is never lowered.
				if (page > 1) page--;
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> pull_gridview) {
		page = 1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> pull_gridview) {
		page++;
		loadData();
	}

}
