/*
 * Shows a paged, pull-to-refresh list of housework packages fetched from a web API, with a
 * category filter and a sales-order toggle. The fields p, cat_id and sort hold the page, category
 * and sort. Every path that changes them (pull refresh, load more, the sales tab, a category event
 * from EventBus) then calls loadData, which builds the request URL from those fields. The success
 * callback fills the adapter, creates the category popup once and shows or hides the no-data
 * label. Tapping a row opens the detail screen with that package's goods id.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.HouseworkPackageAdapter;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.bean.HouseworkPackageModel;
import com.bradano.jiashi51.bean.PointsShopGoods_zhq;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.popwindow.CatListPop;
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

/**
 * 家政套餐
 *
 */
@ContentView(R.layout.activity_housework_package)
public class HouseworkPackageActivity extends BaseActivtiy implements RefreshMoreListview.IXListViewListener,
        AdapterView.OnItemClickListener {
    @ViewInject(R.id.common_stv_title_blue)
    private TextView title;
    @ViewInject(R.id.common_righttv_blue)
    private TextView phone;
    @ViewInject(R.id.housework_package_listView)
    RefreshMoreListview houseworkListview;
    @ViewInject(R.id.housework_package_cat)
    private TextView cat;
    @ViewInject(R.id.housework_package_sales)
    private TextView sales;
    @ViewInject(R.id.housework_package_underline_1)
    private ImageView underLine1;
    @ViewInject(R.id.housework_package_underline_2)
    private ImageView underLine2;
    @ViewInject(R.id.no_data)
    private TextView noData;

    /**
     * The adapter is built in init over houseworkList, and the no-data check and row clicks read
     * that same list.
     */
    HouseworkPackageAdapter houseWorkAdapter;
    CatListPop catListPop;
    List<PointsShopGoods_zhq.CatListEntity> catList = new ArrayList<>();
    List<HouseworkPackageModel.GoodsListEntity> houseworkList = new ArrayList<>();
    String keyword;
    int size;
    /**
     * Query state read by loadData: cat_id starts at 1, p is the 1-based page number, and sort is
     * the field and direction sent to the server.
     */
    int cat_id = 1;
    int p = 1;
    String sort = "sort_order,asc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before init touches them, and the EventBus registration here is
        // undone in onDestroy.
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);

        init();
        loadData();
    }

    public void init() {
        title.setText("家务套餐");

        houseWorkAdapter = new HouseworkPackageAdapter(houseworkList, this, R.layout.adapter_housework_hx);
        // Sets the list's refresh time to now in yyyy-MM-dd HH:mm:ss form; onRefresh and
        // onLoadMore update it the same way.
        houseworkListview.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        houseworkListview.setPullLoadEnable(true);
        houseworkListview.setPullRefreshEnable(true);
        houseworkListview.setXListViewListener(this);
        houseworkListview.setAdapter(houseWorkAdapter);
        houseworkListview.setOnItemClickListener(this);
    }

    public void loadData() {

        // The page size is fixed at 10 in the URL; for example category 1, page 2 and the default
        // sort give ?cat_id=1&p=2&sort=sort_order,asc&size=10.
        String url = "http://www.homeservice.example/api.php/Package-index.html?cat_id=" + cat_id
                + "&p=" + p + "&sort=" + sort+"&size="+10;

        // The city session id is appended only when one is stored; otherwise the request is sent
        // without session_id.
        if (AbSharedUtil.getString(this, AbAppConfig.city_session_id) != null) {
            String citySessionId = AbSharedUtil.getString(this, AbAppConfig.city_session_id);
            url = url + "&session_id=" + citySessionId;
        }

        helper = new HttpUtilsHelper(this);
        helper.loadData(url, null).setCallBack(new HttpUtilsHelper.DataListener() {

            @Override
            public void success(String result) {
                // Both indicators are stopped first, so the list leaves its loading state whatever
                // the response holds.
                houseworkListview.stopLoadMore();
                houseworkListview.stopRefresh();
                HouseworkPackageModel model = GsonHelper.getInstance().parser(result, HouseworkPackageModel.class);
                // Page 1 replaces the rows, while later pages are appended to them.
                if (p == 1)
                    houseWorkAdapter.clearList();
                // An empty page adds nothing. The category popup is created only once, from the
                // category list in the first non-empty response.
                if (model.getGoods_list().size() != 0) {
                    houseWorkAdapter.addNewList(model.getGoods_list());
                    if (catListPop == null) {
                        catListPop = new CatListPop(HouseworkPackageActivity.this, model.getCat_list());
                    }
                }
                // The label shows only when houseworkList is still empty after this response, so
                // an empty later page keeps the rows already loaded.
                if (houseworkList.size() != 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void fail(HttpException error, String msg) {
                // On failure only the loading indicators stop; the rows, page number and no-data
                // label stay as they are.
                houseworkListview.stopLoadMore();
                houseworkListview.stopRefresh();
            }

        });
    }

    @OnClick({R.id.housework_package_cat, R.id.housework_package_sales, R.id.common_iv_logo_blue, R.id.common_righttv_blue})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.housework_package_cat:
                underLine1.setVisibility(View.VISIBLE);
                underLine2.setVisibility(View.GONE);
                cat.setBackgroundResource(R.color.white);
                sales.setBackgroundResource(R.color.line_gray);

                // The popup exists only after a first non-empty load, so before that a tap just
                // switches the tab styling.
                if (catListPop != null) {
                    catListPop.showAsDropDown(v);
                }
                break;
            case R.id.housework_package_sales:

                underLine2.setVisibility(View.VISIBLE);
                underLine1.setVisibility(View.GONE);
                cat.setBackgroundResource(R.color.line_gray);
                sales.setBackgroundResource(R.color.white);

                // The sales tab resets to category 1 and page 1, and each tap flips the order:
                // from sort_order,asc it goes to buynum,asc, then buynum,desc, then back to
                // buynum,asc.
                cat_id = 1;
                p = 1;
                if (sort.equals("buynum,asc")) {
                    sort = "buynum,desc";
                } else {
                    sort = "buynum,asc";
                }
                loadData();
                break;
            case R.id.common_iv_logo_blue:
                finish();
                break;
            case R.id.common_righttv_blue:
                callServiceHotline();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh restarts from page 1, so the success callback clears the list before
        // adding rows.
        houseworkListview.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        p = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        houseworkListview.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        // Load more asks for the next page; for example after page 2 it requests p=3, and those
        // rows are appended.
        p = p + 1;
        loadData();
    }

    /**
     * 处理事件
     *
     * @param category
     */
    public void onEvent(PointsShopGoods_zhq.CatListEntity category) {
        // EventBus delivers a chosen category here. It restarts at page 1 with that category's id,
        // keeps the current sort and hides the popup. Integer.valueOf throws NumberFormatException
        // if the category id is not numeric.
        if (category != null) {
            p = 1;
            cat_id = Integer.valueOf(category.getCat_id());
            cat.setText(category.getCat_name());
            loadData();
            if (catListPop != null) {
                catListPop.backgroundAlpha(0.7f);
                catListPop.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the EventBus subscription made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, HouseworkDetailActivity_hx.class);
        // The list position is one ahead of the data index: position 1 reads houseworkList.get(0).
        intent.putExtra(AbAppConfig.goods_id, houseworkList.get(position - 1).getGoods_id());
        // The package type is passed to HouseworkDetailActivity_hx together with the goods id.
        intent.putExtra(AbAppConfig.housework_type, AbAppConfig.housework_package);
        startActivity(intent);
    }

}
