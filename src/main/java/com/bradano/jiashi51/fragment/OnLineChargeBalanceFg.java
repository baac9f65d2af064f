/*
 * Lets the user type a recharge amount, pick one of three payment options and submit it to the
 * server's recharge endpoint. init attaches a TextWatcher that reshapes the amount while it is
 * typed. onClick keeps the three radio buttons exclusive and records a matching pay_type string;
 * on commit it copies the text into pay_cash and calls cardCharge, which posts session_id,
 * pay_cash and pay_type. A parsed reply with info either ends with a toast and an EventBus post
 * (pay_type "other") or goes to choosePayway, which opens the Alipay or WeChat payment activity
 * chosen by the server's pay type text.
 */
package com.bradano.jiashi51.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.alipay.sdk.pay.AliPayManager;
import com.bradano.jiashi51.base.BaseFragment;
import com.bradano.jiashi51.bean.ChargeOnlineModel;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.wxapi.WXPayManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

/**
 * 线上充值余额Fragment
 */
public class OnLineChargeBalanceFg extends BaseFragment {
    private View view;
    @ViewInject(R.id.add_balance_edittext)
    private EditText addNumberEdt;
    @ViewInject(R.id.add_balance_weichat)
    private RadioButton weichat;
    @ViewInject(R.id.add_balance_alipay)
    private RadioButton alipay;
    @ViewInject(R.id.add_balance_cash)
    private RadioButton cash;
    /**
     * Matches the value set by the alipay case in onClick, so it is what gets sent if the user
     * commits without touching any radio button; the string is sent exactly as written.
     */
    String pay_type = "alipy";
    /**
     * Set only on commit, from the trimmed text of addNumberEdt, and read by cardCharge.
     */
    String pay_cash;
    String session_id;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_online_charge_balance, null);
        // init must run after view is assigned, because the injection inside it looks up the
        // widgets in view.
        init();
        return view;
    }


    @Override
    public void init() {
        // Injection has to come first: addNumberEdt and the radio buttons stay null until
        // ViewUtils fills them from view.
        ViewUtils.inject(this, view);
        addNumberEdt.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {
                                    if (s.toString().contains(".")) {
                                        // Keeps at most two decimals: for "12.345" the length is 6
                                        // and the dot is at 2, so 6-1-2=3 > 2 and the text becomes
                                        // subSequence(0,5) = "12.34" with the cursor at the end;
                                        // setText fires the watcher again, which then finds
                                        // nothing to trim.
                                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                            s = s.toString().subSequence(0,
                                                    s.toString().indexOf(".") + 3);
                                            addNumberEdt.setText(s);
                                            addNumberEdt.setSelection(s.length());
                                        }
                                    }
                                    // substring(0) is the whole trimmed string, so this matches
                                    // only when the text is exactly "."; it becomes "0." and the
                                    // cursor goes after the dot at index 2.
                                    if (s.toString().trim().substring(0).equals(".")) {
                                        s = "0" + s;
                                        addNumberEdt.setText(s);
                                        addNumberEdt.setSelection(2);
                                    }

                                    // Blocks leading zeros: "05" is reset to "0" with the cursor
                                    // at 1 and the method returns, while "0.5" is kept because its
                                    // second character is a dot.
                                    if (s.toString().startsWith("0")
                                            && s.toString().trim().length() > 1) {
                                        if (!s.toString().substring(1, 2).equals(".")) {
                                            addNumberEdt.setText(s.subSequence(0, 1));
                                            addNumberEdt.setSelection(1);
                                            return;
                                        }
                                    }
                                }

                                @Override
                                public void beforeTextChanged(CharSequence s,
                                                              int start, int count, int after) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            }

        );
    }

    @Override
    public void loadData() {

    }

    /**
     * One handler serves the three payment choices and the commit button; the radio buttons are
     * unchecked by hand, so they stay exclusive even if they are not in one RadioGroup.
     */
    @OnClick({R.id.add_balance_weichat, R.id.add_balance_alipay, R.id.add_balance_cash, R.id.add_balance_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_balance_alipay:
                alipay.setChecked(true);
                weichat.setChecked(false);
                cash.setChecked(false);
                pay_type = "alipy";
                break;
            case R.id.add_balance_weichat:
                alipay.setChecked(false);
                weichat.setChecked(true);
                cash.setChecked(false);
                pay_type = "wxpay";
                break;
            case R.id.add_balance_cash:
                alipay.setChecked(false);
                weichat.setChecked(false);
                cash.setChecked(true);
                pay_type = "other";
                break;
            case R.id.add_balance_commit:
                // Continues only when vfP, given the field and its label, returns true.
                if (vfP(addNumberEdt, "充值金额")) {
                    pay_cash = addNumberEdt.getText().toString().trim();
                    // The comparison is on the exact string, so only "0.00" is held back; "0" or
                    // "0.0" still reach cardCharge.
                    if (pay_cash.equals("0.00")) {

                    } else {
                        cardCharge();
                    }
                }
                break;
            default:
                break;
        }

    }

    private void cardCharge() {
        String url = "http://www.service-api.example/api.php/Order-order_recharge.html";
        RequestParams params = new RequestParams();
        // The session id is read from shared preferences at each submit, so it reflects the
        // current login.
        params.addBodyParameter("session_id", AbSharedUtil.getString(getActivity(), AbAppConfig.session_id));
        params.addBodyParameter("pay_cash", pay_cash);
        params.addBodyParameter("pay_type", pay_type);
        new HttpUtilsHelper(getActivity()).upLoadData(url, params, null).setCallBack(new HttpUtilsHelper.DataListener() {
            @Override
            public void success(String value) {
                ChargeOnlineModel chargeOnlineModel = GsonHelper.getInstance().parser(value, ChargeOnlineModel.class);
                // Nothing happens when the reply does not parse or has no info.
                if (null != chargeOnlineModel) {
                    if (null != chargeOnlineModel.getInfo()) {
                        // The "other" option does not leave the app: it shows a success toast and
                        // posts add_balance on EventBus for any subscriber.
                        if (pay_type.equals("other")) {
                            AbToastUtil.showToast(getActivity(), "充值成功！");
                            EventBus.getDefault().post(AbAppConfig.add_balance);
                        } else {
                            choosePayway(chargeOnlineModel);
                        }
                    }
                }
            }

            @Override
            public void fail(HttpException e, String msg) {

            }
        });
    }

    protected void choosePayway(ChargeOnlineModel chargeOnlineModel) {
        //标记充值余额
        AbSharedUtil.putString(getActivity(), AbAppConfig.add_balance, AbAppConfig.add_balance);
        ChargeOnlineModel.InfoEntity.OrderInfoEntity order_info = chargeOnlineModel.getInfo().getOrder_info();
        // The branch depends on the pay type text returned by the server, not on the local
        // pay_type: text containing "支" opens AliPayManager and "微" opens WXPayManager, and
        // anything else starts nothing. Both get the same order extras, except that only Alipay
        // also receives add_time under attrs.
        if (order_info.getPay_type().contains("支")) {
            Intent alipay = new Intent(getActivity(), AliPayManager.class);
            alipay.putExtra(AbAppConfig.order_id, order_info.getOrder_sn());
            alipay.putExtra(AbAppConfig.notify_url, order_info.getNotify_url());
            alipay.putExtra(AbAppConfig.total_fee, order_info.getPrice());
            alipay.putExtra(AbAppConfig.goods, order_info.getName());
            alipay.putExtra(AbAppConfig.attrs, order_info.getAdd_time());
            getActivity().startActivity(alipay);

        } else if (chargeOnlineModel.getInfo().getOrder_info().getPay_type().contains("微")) {
            Intent wechat = new Intent(getActivity(), WXPayManager.class);
            wechat.putExtra(AbAppConfig.order_id, order_info.getOrder_sn());
            wechat.putExtra(AbAppConfig.notify_url, order_info.getNotify_url());
            wechat.putExtra(AbAppConfig.total_fee, order_info.getPrice());
            wechat.putExtra(AbAppConfig.goods, order_info.getName());
            getActivity().startActivity(wechat);
        }
    }
}
