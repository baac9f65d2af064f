/*
 * Shows a paged, sortable list of points-shop goods for one category and opens the goods detail
 * screen when a row is tapped. loadData builds each request from the shared fields cat_id, sort, p
 * and size. Each trigger (pull-to-refresh, load-more, the sales tab, or a category delivered
 * through EventBus) sets those fields and then calls loadData. The first successful response only
 * builds the category popup and switches to its first category, which starts a second request.
 * Goods are shown from that second response on.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.PointsShopGoodsAdapter_zhq;
import com.bradano.jiashi51.base.BaseActivtiy;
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
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PointsShopActivity_zhq extends BaseActivtiy implements RefreshMoreListview.IXListViewListener,
        AdapterView.OnItemClickListener {
    @ViewInject(R.id.common_stv_title)
    private TextView title;
    @ViewInject(R.id.common_righttv)
    private TextView phone;
    @ViewInject(R.id.points_shop_cat)
    private TextView cat;
    @ViewInject(R.id.points_shop_sales)
    private TextView sales;
    @ViewInject(R.id.points_shop_underline_1)
    private ImageView underLine1;
    @ViewInject(R.id.points_shop_underline_2)
    private ImageView underLine2;
    @ViewInject(R.id.points_shop_listView)
    private RefreshMoreListview goodsListView;
    HttpUtilsHelper helper;

    List<PointsShopGoods_zhq.CatListEntity> catList = new ArrayList<PointsShopGoods_zhq.CatListEntity>();
    List<PointsShopGoods_zhq.GoodsListEntity> goodsList = new ArrayList<PointsShopGoods_zhq.GoodsListEntity>();
    PointsShopGoodsAdapter_zhq goodsAdapter;
    /**
     * Starting category. It is replaced by the first category id from the first response before
     * any goods are shown.
     */
    int cat_id = 1;
    /**
     * 1-based page number sent as p. It is reset to 1 whenever the query changes and increased by
     * one for each load-more.
     */
    int p = 1;
    /**
     * Page size sent as size, so each load-more asks for 16 more items.
     */
    int size = 16;
    String keyword;
    /**
     * Sort parameter sent as-is; the sales tab switches it to buynum ordering.
     */
    String sort = "sort_order,asc";
    /**
     * Stays null until the first successful response that carries categories. Its null state marks
     * that the initial category setup has not happened yet.
     */
    CatListPop catListPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_shop_zhq);
        ViewUtils.inject(this);
        // Registered here so onEvent receives the chosen category; it is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        init();
        // init must run first because loadData uses helper and goodsAdapter.
        loadData();
    }

    public void init() {
        helper = new HttpUtilsHelper(this);
        title.setText("积分商城");
        phone.setText("");
        phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);
        goodsAdapter = new PointsShopGoodsAdapter_zhq(goodsList, this, R.layout.item_points_shop_goods_zhq);
        goodsListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        goodsListView.setPullLoadEnable(true);
        goodsListView.setPullRefreshEnable(true);
        goodsListView.setXListViewListener(this);
        goodsListView.setAdapter(goodsAdapter);
        goodsListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, GoodsActivity.class);
        // Row position 1 maps to goodsList index 0.
        intent.putExtra(AbAppConfig.goods_id, goodsList.get(position - 1).getGoods_id());
        startActivity(intent);
    }

    public void loadData() {
        // The query is rebuilt from the current fields on every call. For example, cat_id=3,
        // sort=buynum,desc and p=2 with size=16 asks for the second 16-item page.
        String url = "http://www.homeservice.example/api.php/Exchange-index.html" +
                "?session_id=" + AbSharedUtil.getString(this, AbAppConfig.session_id)
                + "&cat_id=" + cat_id + "&sort=" + sort + "&p=" + p + "&size=" + size;
        helper.loadData(url, null).setCallBack(new HttpUtilsHelper.DataListener() {

            @Override
            public void success(String json) {
                // Both spinners are stopped on every response so pull-to-refresh and load-more can
                // fire again.
                goodsListView.stopLoadMore();
                goodsListView.stopRefresh();
                PointsShopGoods_zhq model = GsonHelper.getInstance().parser(json, PointsShopGoods_zhq.class);
                // && binds tighter than ||. The branch runs when goods came back, or when the
                // popup is not built yet and the response has at least one category.
                if (model.getGoods_list().size() != 0 || catListPop == null && model.getCat_list() != null && model.getCat_list().size() != 0) {
                    // Page 1 replaces the list; later pages append.
                    if (p == 1)
                        goodsAdapter.clearList();
                    // Goods are added only once the popup exists, so the first response's goods
                    // are dropped.
                    if (catListPop != null) {
                        goodsAdapter.addNewList(model.getGoods_list());
                    }
                    // First response only builds the category popup, then reloads with the first category
                    if (catListPop == null) {
                        catListPop = new CatListPop(PointsShopActivity_zhq.this, model.getCat_list());
                        // p is reset and the first category picked before the nested loadData, so
                        // the second request fetches page 1 of that category. catListPop is
                        // already set by then, so this block does not run again.
                        p = 1;
                        cat_id = Integer.valueOf(model.getCat_list().get(0).getCat_id());
                        cat.setText(model.getCat_list().get(0).getCat_name());
                        loadData();
                    }
                    goodsListView.setVisibility(View.VISIBLE);

                } else {
                    // An empty page hides the list only when nothing is shown yet. On a load-more
                    // past the end, the existing rows stay visible.
                    if (goodsAdapter == null || goodsAdapter.getCount() <= 0)
                        goodsListView.setVisibility(View.GONE);
                }

            }

            @Override
            public void fail(HttpException exception, String msg) {
                goodsListView.stopLoadMore();
                goodsListView.stopRefresh();
                // Same rule as the empty-response case: a failure hides the list only if it holds
                // no rows.
                if (goodsAdapter == null || goodsAdapter.getCount() <= 0)
                    goodsListView.setVisibility(View.GONE);

            }
        });
    }

    @OnClick({R.id.common_iv_logo, R.id.common_righttv, R.id.points_shop_cat, R.id.points_shop_sales})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.points_shop_cat:
                underLine1.setVisibility(View.VISIBLE);
                underLine2.setVisibility(View.GONE);
                cat.setBackgroundResource(R.color.white);
                sales.setBackgroundResource(R.color.line_gray);
                // The popup exists only after the first response, so a tap before then just
                // switches the tab styling.
                if (catListPop != null) {
                    catListPop.showAsDropDown(v);
                }
                break;
            case R.id.points_shop_sales:
                underLine2.setVisibility(View.VISIBLE);
                underLine1.setVisibility(View.GONE);
                cat.setBackgroundResource(R.color.line_gray);
                sales.setBackgroundResource(R.color.white);
                // Toggles buynum order. From the default "sort_order,asc" or from "buynum,desc", a
                // tap gives "buynum,asc"; the next tap gives "buynum,desc".
                if (sort.equals("buynum,asc"))
                    sort = "buynum,desc";
                else
                    sort = "buynum,asc";
                // A new order restarts at page 1 so the list is replaced rather than appended.
                p = 1;
                loadData();
                break;

            case R.id.common_iv_logo:
                finish();
                break;
            case R.id.common_righttv:
                callServiceHotline();
            default:
                break;
        }

    }

    @Override
    public void onRefresh() {
        goodsListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        // Refresh restarts paging; the success handler clears the list because p is 1.
        p = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        goodsListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        // Requests the next page; its goods are appended because p is above 1.
        p++;
        loadData();

    }

    /**
     * EventBus delivers posted CatListEntity objects here by the onEvent naming rule. Selecting a
     * category restarts at page 1, and getCat_id must be a numeric string or Integer.valueOf
     * throws.
     */
    public void onEvent(PointsShopGoods_zhq.CatListEntity et) {
        if (et != null) {
            p = 1;
            cat_id = Integer.valueOf(et.getCat_id());
            loadData();
            cat.setText(et.getCat_name());
            // The label and popup change right after the request starts, without waiting for the
            // response.
            if (catListPop != null) {
                catListPop.backgroundAlpha(0.7f);
                catListPop.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
