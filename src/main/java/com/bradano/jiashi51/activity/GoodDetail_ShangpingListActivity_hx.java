/*
 * Shows a paged, pull-to-refresh list of service reviews for one goods id passed in the starting
 * Intent. onCreate sets the layout, init wires the adapter and list listeners, and loadData
 * requests one page of ten reviews through the application's Volley queue. The list's refresh and
 * load-more callbacks change the shared page counter before calling loadData again. The response
 * handler then clears, appends or rolls the page back.
 */
package com.bradano.jiashi51.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.ServiceCommentsAdapter;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.ServiceCommentsModel;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.StringRequest;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbDateUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.widget.RefreshMoreListview;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Implements the list's refresh and load-more callbacks, which drive the paging below.
 */
public class GoodDetail_ShangpingListActivity_hx extends BaseActivtiy implements
        RefreshMoreListview.IXListViewListener {
    private BaseApplication application;
    @ViewInject(click = "onclick", id = R.id.common_iv_logo_blue)
    private LinearLayout back;// 返回
    @ViewInject(id = R.id.common_stv_title_blue)
    private TextView Toptitle;// 中间的textview
    @ViewInject(click = "onclick", id = R.id.common_righttv_blue)
    private TextView Topright;// 右边的textview

    @ViewInject(id = R.id.shangping_listview)
    private RefreshMoreListview commentslistview;
    @ViewInject(id = R.id.shangping_textview)
    private TextView shangping_textview;

    /**
     * One-based page counter shared by onRefresh, onLoadMore and the response handlers. It is
     * moved forward before a request and moved back when that page turns out empty or fails.
     */
    public int page = 1;

    private List<ServiceCommentsModel.CommentsEntity> commentsList = new ArrayList<ServiceCommentsModel.CommentsEntity>();
    private ServiceCommentsAdapter commentsAdapter;
    private String goods_id; // 商品id

    private String Type = "";
    private String Url = "";



    private String TAG = "ShangpingList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gooddetail_shangpinlist);
        // The annotated view fields are used in init, so init must run after the layout is set.
        init();
        loadData();

    }

    public void init() {
        application = (BaseApplication) getApplication();
        // Read once here; every later page request reuses this goods id.
        goods_id = getIntent().getStringExtra(AbAppConfig.goods_id);
        Toptitle.setText("服务评价");
        commentsAdapter = new ServiceCommentsAdapter(commentsList, GoodDetail_ShangpingListActivity_hx.this, R.layout.adapter_housedetail_pingjia);
        // Shows the current time as the last-refresh time and turns on both pull directions; the
        // listener set next receives the callbacks.
        commentslistview.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        commentslistview.setPullLoadEnable(true);
        commentslistview.setPullRefreshEnable(true);
        commentslistview.setXListViewListener(this);
        commentslistview.setAdapter(commentsAdapter);
    }
    private void loadData() {

        // Rebuilt on each call, so it always carries the current page value.
        Url = "http://www.service.example/api.php/Package-service_comments.html?id=" + goods_id + "&p=" + page + "&size=10";
        StringRequest stringRequest = new StringRequest(Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                // Both loading indicators are stopped first, whatever the outcome, so neither
                // spinner is left running.
                commentslistview.stopLoadMore();
                commentslistview.stopRefresh();
                if (json != null) {
                    ServiceCommentsModel model = GsonHelper.getInstance().parser(json, ServiceCommentsModel.class);
                    if (model.getComments().size() != 0) {
                        // Page 1 means a refresh, so old reviews are cleared and the new page
                        // replaces them rather than being appended.
                        if (page == 1) {
                            commentsAdapter.clearList();
                        }
                        commentsAdapter.addNewList(model.getComments());
                    }else{
                        if (page == 1){
                            AbToastUtil.showToast(GoodDetail_ShangpingListActivity_hx.this, "暂无评价！");
                        } else {
                            AbToastUtil.showToast(GoodDetail_ShangpingListActivity_hx.this, "暂无更多评价！");
                            // Undoes the increment made in onLoadMore. For example, if page 3
                            // comes back empty the counter returns to 2, and the next load-more
                            // asks for page 3 again.
                            page--;
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                commentslistview.stopLoadMore();
                commentslistview.stopRefresh();
                // Same rollback on a network error, but page 1 is kept so the counter never drops
                // below 1.
                if (page > 1) page--;
            }
        });
        // Tagging with TAG groups this screen's requests in the shared application queue.
        application.addToRequestQueue(stringRequest, this.TAG);
    }

    /**
     * 按钮点击事件
     */
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_logo_blue:// 返回
                finish();
                break;
            case R.id.common_righttv_blue:
                callServiceHotline();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        commentslistview.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        // Resetting to 1 makes the response handler clear the list before adding results.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {


        commentslistview.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        // Incremented before the request; the response handlers undo it if nothing arrives.
        page++;
        loadData();
    }
}
