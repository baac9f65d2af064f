/*
 * Searches goods by keyword and shows paged results. Each distinct keyword is kept in a local
 * database as search history, which the input field offers as a dropdown. A tap on search resets
 * page to 1 and calls loadData, which saves the keyword, requests one 10-item page, and replaces
 * or appends results depending on page. Load-more increments page and calls loadData again.
 * Tapping a result opens the housework detail screen with the goods id and a type chosen from
 * goods_type.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.SearchAdapter;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.Keyword;
import com.bradano.jiashi51.bean.SearchModel;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbDateUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.widget.RefreshMoreListview;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class Search_Activity extends BaseActivtiy implements RefreshMoreListview.IXListViewListener,
        AdapterView.OnItemClickListener {
    String keyword;
    @ViewInject(R.id.Search_listview)
    RefreshMoreListview searchListView;
    @ViewInject(R.id.search_et)
    AutoCompleteTextView keywordEdt;
    @ViewInject(R.id.search_search)
    TextView search_cancel;

    List<SearchModel.GoodsListEntity> searchList = new ArrayList<SearchModel.GoodsListEntity>();
    SearchAdapter searchAdapter;

    /**
     * 1-based page sent as p; when it is 1, the next response replaces the list.
     */
    int page = 1;
    String cat_id = "1";
    int page_count;
    /**
     * Database handle taken from the application object and used for keyword history.
     */
    DbUtils dbUtils;
    String sort = "sort_order,asc";

    /**
     * Strings shown in the history dropdown, rebuilt from the database each time the field is
     * tapped.
     */
    List<String> historyStrings = new ArrayList<String>();
    ArrayAdapter historyAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hx);
        ViewUtils.inject(this);
        init();
    }

    public void init() {
        searchAdapter = new SearchAdapter(searchList, this, R.layout.adapter_housework_hx);
        searchListView.setRefreshTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        // Both pull gestures start disabled. Load-more is turned on only after a search returns
        // results, and refresh stays off, which matches the empty onRefresh.
        searchListView.setPullLoadEnable(false);
        searchListView.setPullRefreshEnable(false);
        searchListView.setXListViewListener(this);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(this);

        dbUtils = BaseApplication.getInstance().getDbUtils();

    }

    public void loadData() {
        // The keyword is read on every call, so load-more uses whatever is typed now, not the
        // keyword of the first page.
        keyword = keywordEdt.getText().toString().trim();

        // Remember the keyword in the search history if it is not stored yet
        try {
            if (keyword.length() != 0) {

                // The keyword is saved only when no row has the same key, so repeated searches add
                // no duplicate history. An empty keyword is never stored, but the request is still
                // sent.
                List<Keyword> ks = dbUtils.findAll(Selector.from(Keyword.class).where("key", "==", keyword));
                if (ks != null && ks.size() == 0) {
                    dbUtils.save(new Keyword(keyword));
                }
            }
        } catch (DbException e) {
            // A database failure is only logged; the search request below still goes out.
            e.printStackTrace();
        }

        helper = new HttpUtilsHelper(this);
        // Uri.encode escapes the keyword, for example a space becomes %20; the page size is fixed
        // at 10.
        String url = "http://www.homeservice.example/api.php/Package-index.html" + "?keyword=" + Uri.encode(keyword) + "&p=" + page + "&size=10";
        helper.loadData(url, null).setCallBack(new HttpUtilsHelper.DataListener() {

            @Override
            public void success(String json) {
                SearchModel model = GsonHelper.getInstance().parser(json, SearchModel.class);

                if (model.getGoods_list() != null && model.getGoods_list().size() != 0) {
                    // On page 1 the old results are cleared before adding, so a new search
                    // replaces the list.
                    if (page == 1)
                        searchAdapter.clearList();
                    searchAdapter.addNewList(model.getGoods_list());
                    // Load-more is enabled once a page comes back non-empty.
                    searchListView.setPullLoadEnable(true);
                    searchListView.stopLoadMore();
                } else {
                    searchListView.stopLoadMore();
                    // An empty first page clears old results and turns load-more off. An empty
                    // later page keeps the rows and only reports that there is no more data.
                    if (page == 1) {
                        searchAdapter.clearList();
                        searchListView.setPullLoadEnable(false);
                        searchListView.stopLoadMore();
                        AbToastUtil.showToast(Search_Activity.this, "没有数据");
                    } else
                        AbToastUtil.showToast(Search_Activity.this, AbAppConfig.no_more_data);
                }
            }

            @Override
            public void fail(HttpException exception, String msg) {
                // A failure only stops the spinner; results and page stay as they are.
                searchListView.stopLoadMore();
            }
        });
    }

    @OnClick({R.id.search_back, R.id.search_search, R.id.search_et, R.id.search_clear})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_search:
                // A new search always starts from page 1.
                page = 1;
                loadData();
                break;
            case R.id.search_et:
                loadSearchHistory();
                break;
            case R.id.search_clear:
                try {
                    // Removes every stored keyword. The next tap on the field then opens no
                    // history list, because loadSearchHistory skips an empty table.
                    dbUtils.deleteAll(Keyword.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void loadSearchHistory() {

        try {
            // Builds a fresh adapter from all stored keywords. With no rows, nothing is changed or
            // shown.
            List<Keyword> list = dbUtils.findAll(Keyword.class);
            if (list != null && list.size() != 0) {
                historyStrings.clear();
                for (Keyword k : list) {
                    historyStrings.add(k.getKey());
                }
                historyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, historyStrings);
                keywordEdt.setAdapter(historyAdapter);
                keywordEdt.showContextMenu();
                keywordEdt.showDropDown();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Asks for the next page with the current keyword; success appends because page is above
        // 1.
        page++;
        loadData();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(Search_Activity.this, HouseworkDetailActivity_hx.class);
        // Position minus one maps list row 1 to searchList index 0.
        intent.putExtra(AbAppConfig.goods_id, searchList.get(position - 1).getGoods_id());
        // goods_type "1" sends the package type and "3" the service type; any other value sends no
        // housework_type extra.
        if (searchList.get(position - 1).getGoods_type().equals("1")) {
            intent.putExtra(AbAppConfig.housework_type, AbAppConfig.housework_package);
        } else if (searchList.get(position - 1).getGoods_type().equals("3")) {
            intent.putExtra(AbAppConfig.housework_type, AbAppConfig.housework_service);
        }

        startActivity(intent);

    }
}
