/*
 * Lets the user pick a service city. loadData fetches the city list, feeds it to the adapter and
 * keeps the session id that comes with it. Tapping a row calls setCity with that row's region id
 * and the kept session id. On a status of 1, the chosen city entity is posted on EventBus, the
 * session id and city name are saved, and the screen closes. The server's info text is shown as a
 * toast whatever the status.
 */
package com.bradano.jiashi51.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.CityChooseAdapter;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.bean.CityModel;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.util.MyLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCityActivity extends BaseActivtiy {

    /**
     * 标题
     */
    @ViewInject(R.id.common_stv_title)
    private TextView titleText;

    /**
     * 电话
     */
    @ViewInject(R.id.common_righttv)
    private TextView phone;

    /**
     * Rows are looked up in citylist by tapped position.
     */
    @ViewInject(R.id.choose_city_listView)
    ListView cityListView;

    /**
     * Set from the city list response and sent back with setCity.
     */
    private String session_id;

    /**
     * List given to the adapter; the tap handler reads entries from it by index.
     */
    List<CityModel.InfoEntity.CityListEntity> citylist = new ArrayList<>();

    CityChooseAdapter cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 设置视图
         */
        super.setContentView(R.layout.activity_choose_city);
        init();
    }

    private void init() {
        ViewUtils.inject(this);
        titleText.setText("城市");
        phone.setVisibility(View.GONE);
        cityAdapter = new CityChooseAdapter(citylist, this, R.layout.item_catalog);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the row's region id and its position, so the success path can post and
                // save the same entry.
                setCity(citylist.get(position).getRegion_id(),position);

            }
        });
        loadData();
    }

    /**
     * 设置当前所在城市
     */
    private void setCity(String city_id, final int position) {
        // The city id and the session id from loadData both go in the query; a tap before the list
        // loads sends no session value from this screen.
        String url = "http://www.home-service.example/api.php/Index-setCity.html?city_id=" + city_id + "&session_id=" + session_id;
        MyLog.logError("setCity city_id=" + city_id);
        new HttpUtilsHelper(this).loadData(url).setCallBack(new HttpUtilsHelper.DataListener() {
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    String info = jsonObject.getString("info");
                    // The info text is shown whether or not the city was set.
                    AbToastUtil.showToast(ChooseCityActivity.this, info);
                    if (status == 1) {
                        // Subscribers receive the selected CityListEntity itself.
                        EventBus.getDefault().post(citylist.get(position));
                        // Saves the session id used for this choice alongside the city name.
                        AbSharedUtil.putString(ChooseCityActivity.this, AbAppConfig.city_session_id, session_id);
                        AbSharedUtil.putString(ChooseCityActivity.this, AbAppConfig.city_name, citylist.get(position).getRegion_name());
                        ChooseCityActivity.this.finish();
                    }
                } catch (JSONException e) {
                    // An unparsable reply only prints a stack trace and the screen stays open.
                    e.printStackTrace();
                }
            }


            @Override
            public void fail(HttpException e, String message) {

            }
        });
    }

    private void loadData() {

        String url = "http://www.home-service.example/api.php/Index-getCity.html";

        new HttpUtilsHelper(this).loadData(url).setCallBack(new HttpUtilsHelper.DataListener() {
            @Override
            public void success(String json) {
                CityModel model = GsonHelper.getInstance().parser(json, CityModel.class);
                // Only a non-null model with a non-empty city list updates the adapter and the
                // session id.
                if (model != null && model.getInfo() != null && model.getInfo().getCity_list().size() != 0) {
                    cityAdapter.addNewList(model.getInfo().getCity_list());
                    // The session id is kept only when the list is non-empty.
                    session_id = model.getInfo().getSession_id();

                }
            }

            @Override
            public void fail(HttpException e, String message) {

            }
        });
    }

    @OnClick({R.id.common_iv_logo, R.id.common_righttv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_logo:
                finish();
                break;
            case R.id.common_righttv:
                /**
                 * 呼叫客服热线
                 */
                callServiceHotline();
                break;

        }
    }


}
