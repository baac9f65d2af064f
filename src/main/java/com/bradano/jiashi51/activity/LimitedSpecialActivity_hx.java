/*
 * Shows a paged, pull-to-refresh list of limited-time promotion goods from a web API, with a
 * category dropdown and a sales tab. The fields p, cat_id and sort drive loadData. Pull refresh,
 * load more, the sales tab and category events from EventBus change those fields and then call it.
 * The success callback replaces or extends the adapter's rows, creates the category popup once and
 * shows a toast when a page comes back empty. Rows open the shared detail screen marked as the
 * limited type, and onDestroy stops the adapter's time views.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.LimitedAdapter;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.bean.LimitedModel;
import com.bradano.jiashi51.bean.PointsShopGoods_zhq;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.popwindow.CatListPop;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbDateUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.widget.RefreshMoreListview;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时特惠列表
 */
public class LimitedSpecialActivity_hx extends BaseActivtiy implements RefreshMoreListview.IXListViewListener,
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

    LimitedAdapter goodsAdapter;
    CatListPop catListPop;
    /**
     * Created once in init and reused by every loadData call.
     */
    HttpUtilsHelper helper;
    List<PointsShopGoods_zhq.CatListEntity> catList = new ArrayList<>();
    List<LimitedModel.GoodsListEntity> goodsList = new ArrayList<>();
    String keyword;
    /**
     * Page size sent with every request; cat_id 0 is the starting category.
     */
    int size = 10;
    int cat_id = 0;
    int p = 1;
    String sort = "sort_order,asc";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ViewUtils.inject, because injection looks up views in the
        // content that is already set.
        setContentView(R.layout.activity_points_shop_zhq);
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);

        init();
        loadData();
    }

    public void init() {
        helper = new HttpUtilsHelper(this);
        title.setText("限时特惠");
        phone.setText("");
        // The right-hand title view becomes a phone icon by clearing its text and using a drawable
        // background; tapping it calls the service hotline.
        phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);

        goodsAdapter = new LimitedAdapter(goodsList, this, (R.layout.adapter_limited_type_hx));
        goodsListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        goodsListView.setPullLoadEnable(true);
        goodsListView.setPullRefreshEnable(true);
        goodsListView.setXListViewListener(this);
        goodsListView.setAdapter(goodsAdapter);
        goodsListView.setOnItemClickListener(this);
    }

    public void loadData() {

        // With the defaults, the URL ends in ?cat_id=0&sort=sort_order,asc&p=1&size=10.
        String url = "http://www.homeservice.example/api.php/Package-promotion.html?cat_id=" + cat_id + "&sort=" + sort +
                "&p=" + p + "&size=" + size;

        // The value "sort" drops the sort parameter entirely, giving ?cat_id=0&p=1&size=10 for the
        // first page.
        if (sort.equals("sort")) {
            url = "http://www.homeservice.example/api.php/Package-promotion.html?cat_id=" + cat_id + "&p=" + p + "&size=" +
                    size;
        }

        helper.loadData(url, null).setCallBack(new HttpUtilsHelper.DataListener() {

            @Override
            public void success(String result) {
                goodsListView.stopLoadMore();
                goodsListView.stopRefresh();
                LimitedModel model = GsonHelper.getInstance().parser(result, LimitedModel.class);
                // A non-empty page replaces the rows on page 1 and is appended on later pages. The
                // category popup is made once, from the first non-empty response.
                if (model.getGoods_list().size() != 0) {
                    if (p == 1)
                        goodsAdapter.clearList();
                    goodsAdapter.addNewList(model.getGoods_list());

                    if (catListPop == null) {
                        catListPop = new CatListPop(LimitedSpecialActivity_hx.this, model.getCat_list());
                    }
                } else {
                    // An empty page 1 clears the list, while an empty later page keeps the
                    // existing rows; in both cases a toast reports that there is no more data.
                    if (p == 1) {
                        goodsAdapter.clearList();
                    }
                    AbToastUtil.showToast(LimitedSpecialActivity_hx.this, "暂无更多数据");
                }
            }

            @Override
            public void fail(HttpException error, String msg) {
                // Only the loading indicators stop on failure; the rows and the page number are
                // left as they are.
                goodsListView.stopLoadMore();
                goodsListView.stopRefresh();
            }

        });
    }

    @OnClick({R.id.points_shop_cat, R.id.points_shop_sales, R.id.common_iv_logo, R.id.common_righttv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.points_shop_cat:
                underLine1.setVisibility(View.VISIBLE);
                underLine2.setVisibility(View.GONE);
                cat.setBackgroundResource(R.color.white);
                sales.setBackgroundResource(R.color.line_gray);

                // Opening the category tab restores the default order, so the load made after a
                // category is picked sends sort_order,asc.
                sort = "sort_order,asc";
                if (catListPop != null) {
                    catListPop.showAsDropDown(v);
                }
                break;
            case R.id.points_shop_sales:

                underLine2.setVisibility(View.VISIBLE);
                underLine1.setVisibility(View.GONE);
                cat.setBackgroundResource(R.color.line_gray);
                sales.setBackgroundResource(R.color.white);

                // The sales tab resets to category 0 and page 1 before loading.
                cat_id = 0;
                p = 1;
                if (sort.equals("buynum,asc")) {
                    sort = "buynum,desc";
                } else {
                    sort = "buynum,asc";
                }
                // Whatever the toggle above computed, sort ends up as "sort", so this load uses
                // the URL without a sort parameter.
                sort = "sort";
                loadData();

                break;
            case R.id.common_iv_logo:
                finish();
                break;
            case R.id.common_righttv:
                callServiceHotline();
                break;
        }
    }

    @Override
    public void onRefresh() {
        goodsListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        // Refresh reloads page 1, which the success callback clears before adding rows.
        p = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        goodsListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        // Load more requests the next page, for example p=3 after page 2, and appends it to the
        // current rows.
        p = p + 1;
        loadData();
    }

    /**
     * 处理事件
     *
     * @param et
     */
    public void onEvent(PointsShopGoods_zhq.CatListEntity et) {
        // A category chosen in the popup arrives through EventBus. It restarts at page 1 with that
        // category's id and name, then hides the popup. Integer.valueOf throws
        // NumberFormatException on a non-numeric id.
        if (et != null) {
            p = 1;
            cat_id = Integer.valueOf(et.getCat_id());
            loadData();
            cat.setText(et.getCat_name());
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
        // After the EventBus subscription from onCreate is removed, the adapter is told to stop
        // all its time text views.
        goodsAdapter.stopAllTimeTextView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(this, HouseworkDetailActivity_hx.class);
        // Positions run one ahead of goodsList indices: position 1 reads goodsList.get(0).
        intent.putExtra(AbAppConfig.goods_id, goodsList.get(position - 1).getGoods_id());
        intent.putExtra(AbAppConfig.housework_type, AbAppConfig.housework_limited);
        startActivity(intent);
    }
}
