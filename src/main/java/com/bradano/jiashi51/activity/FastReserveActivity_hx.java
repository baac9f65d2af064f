/*
 * Shows the quick-booking service categories in a list. `onCreate` sets the layout, injects views,
 * creates the adapter over the empty `fastList`, and then fetches the categories. Only when the
 * city session id is stored in shared preferences is it appended to the query. A successful
 * response is parsed with Gson, and any non-empty category list is handed to the adapter. The blue
 * title bar's left button closes the screen, and its right button calls the service hotline.
 */
package com.bradano.jiashi51.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.FastReserve_ListViewAdapter_hx;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.bean.FastReserveModel;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.MyLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/*
* 快速预约 Activity
* */
public class FastReserveActivity_hx extends BaseActivtiy {

    @ViewInject(R.id.common_stv_title_blue)
    private TextView Toptitle;
    @ViewInject(R.id.fastreserve_listview)
    private ListView fastlistview;
    private FastReserve_ListViewAdapter_hx fastAdapter;
    /**
     * Starts empty and is handed to the adapter at construction; rows arrive later through
     * `addNewList`.
     */
    List<FastReserveModel.InfoEntity.CatListEntity> fastList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastreserve_hx);
        // Must run after `setContentView` and before `init`, which uses the injected title and
        // list views.
        ViewUtils.inject(this);
        init();
        loadData();
    }


    public void init() {
        Toptitle.setText("快速预约");

        fastAdapter = new FastReserve_ListViewAdapter_hx(fastList, this, R.layout.view_fastreserve_gridview);
        fastlistview.setAdapter(fastAdapter);


    }

    public void loadData() {
        // The base URL already ends in "?", so adding the session gives "?&session_id=…". Without
        // a stored city session the request is sent with the bare "?".
        String url = "http://www.homecare.example/api.php/Package-service_book.html?";
        if (AbSharedUtil.getString(this, AbAppConfig.city_session_id) != null) {
            String citySessionId = AbSharedUtil.getString(this, AbAppConfig.city_session_id);
            url = url + "&session_id=" + citySessionId;
        }
        MyLog.logError(url);
        new HttpUtilsHelper(this).loadData(url, null).setCallBack(new HttpUtilsHelper.DataListener() {
            @Override
            public void success(String data) {
                // `model.getInfo().getCat_list()` is used without null checks, so the response
                // must contain both `info` and `cat_list`. An empty list leaves the screen
                // unchanged.
                FastReserveModel model = GsonHelper.getInstance().parser(data, FastReserveModel.class);
                if (model.getInfo().getCat_list().size() != 0) {
                    fastAdapter.addNewList(model.getInfo().getCat_list());
                }

            }

            @Override
            public void fail(HttpException e, String result) {
            }
        });


    }

    /**
     * `callServiceHotline` is not declared in this class and comes from `BaseActivtiy`.
     */
    @OnClick({R.id.common_iv_logo_blue, R.id.common_righttv_blue})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_logo_blue:
                finish();
                break;
            case R.id.common_righttv_blue:
                callServiceHotline();
                break;
        }
    }
}
