/*
 * Lets the user top up the account balance with a prepaid card. The click handler checks the two
 * fields and keeps their trimmed values in fields, and loadData posts those values with the stored
 * session id. A reply that reaches success is logged and then announced to other screens by
 * posting AbAppConfig.add_balance on the default EventBus. This screen does nothing with the
 * reply's content.
 */
package com.bradano.jiashi51.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseFragment;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.util.MyLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

public class CardChargerFg extends BaseFragment {
    private View view;
    @ViewInject(R.id.add_balance_card_sn)
    private EditText cardEdt;
    @ViewInject(R.id.add_balance_card_psd)
    private EditText psdEdt;
    String card_sn;
    String card_pwd;
    String session_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_card_charge_balance, null);
        // Binds the @ViewInject EditTexts to the view that was just inflated, so it must run after
        // the inflate and before any click is handled.
        init();
        return view;
    }

    @Override
    public void init() {
        ViewUtils.inject(this, view);
    }

    @OnClick(R.id.add_balance_conmmon_righttv)
    public void onClick(View v) {
        // Both fields must pass vfP before anything is read. The trimmed card number must then be
        // exactly 16 characters: a 15-digit entry shows the toast and sends nothing.
        if (vfP(cardEdt, "充值卡号") && vfP(psdEdt, "密码")) {
            card_sn = cardEdt.getText().toString().trim();
            card_pwd = psdEdt.getText().toString().trim();
            if(card_sn.length()==16){
                loadData();
            }else{
                AbToastUtil.showToast(getActivity(),"请输入充值卡上面的16位数字编号!");
            }

        }
    }

    @Override
    public void loadData() {
        String url = "https://www.appserver.example/api.php/Order-order_recharge.html";
        RequestParams params = new RequestParams();
        params.addBodyParameter("session_id", AbSharedUtil.getString(getActivity(), AbAppConfig.session_id));
        // card_sn and card_pwd hold the values last accepted by onClick, so loadData depends on
        // onClick having run first.
        params.addBodyParameter("card_sn", card_sn);
        params.addBodyParameter("card_pwd", card_pwd);
        new HttpUtilsHelper(getActivity()).upLoadData(url, params, null).setCallBack(new HttpUtilsHelper.DataListener() {

            @Override
            public void success(String json) {
                MyLog.logError(json);
                EventBus.getDefault().post(AbAppConfig.add_balance);
            }

            @Override
            public void fail(HttpException exception, String msg) {
            }

        });
    }
}
