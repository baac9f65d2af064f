/*
 * Changes the account's mobile number in two steps. Tapping the code button hands the number field
 * to SMSVerification, and its success JSON supplies a session id from info.session_id. Tapping
 * confirm runs fastChange, which checks the new number and code and sends them with that session
 * id and the old number. On success the new number is saved locally, a change_phone event is
 * posted and the screen closes. The code must be requested first, because until then session_id is
 * null.
 */
package com.bradano.jiashi51.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbStrUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.util.SMSVerification;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

/**
 * 更改手机号码
 */
@ContentView(R.layout.activity_change_phone)
public class ChangePhoneActivity extends BaseActivtiy {

    @ViewInject(R.id.common_stv_title)
    private TextView title; //标题
    @ViewInject(R.id.common_righttv)
    private TextView phone; //电话
    @ViewInject(R.id.change_phone_edt)
    private EditText phoneEdt; //用户手机号编辑框
    @ViewInject(R.id.change_phone_verification_edt)
    private EditText verifiEdt; //验证码编辑框
    @ViewInject(R.id.change_phone_get_verification)
    private TextView verifyTextView; //验证码
    /**
     * Read from shared preferences in init and sent as old_mobile.
     */
    private String phoneOld; //用户旧手机号
    private String phoneNew; //用户新手机号
    private String verfication; //验证码
    /**
     * Set only by the SMS code callback and used in the change request URL.
     */
    private String session_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        // Injection runs first so the views below are not null.
        ViewUtils.inject(this);
        title.setText("更改手机");
        phone.setText("");
        phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);

        // The stored number at the time the screen opens becomes the old number for the request.
        phoneOld = AbSharedUtil.getString(this, AbAppConfig.UserPhone);

    }

    @OnClick({R.id.common_iv_logo, R.id.common_righttv, R.id.change_phone_get_verification, R.id.change_phone_register})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.common_iv_logo:
                finish();
                break;
            case R.id.common_righttv:
                callServiceHotline();
                break;
            case R.id.change_phone_get_verification: //获取验证码
                // SMSVerification reads the number from phoneEdt and uses verifyTextView as its
                // button.
                new SMSVerification(this, phoneEdt, verifyTextView).setListenser(new SMSVerification.SMSListenser() {
                    @Override
                    public void success(String data) {
                        /**
                         * 获取session_id，用于提交修改手机号码
                         */
                        JsonElement jsonElement = new JsonParser().parse(data);
                        // Reads info.session_id from the SMS response; this expects info to be an
                        // object containing a session_id string.
                        session_id = jsonElement.getAsJsonObject().
                                get("info").getAsJsonObject().get("session_id").getAsString();

                    }
                });
                break;
            case R.id.change_phone_register:  //确认更改
                fastChange();
                break;

        }
    }

    /**
     * 更改手机号码
     */
    private void fastChange() {
        phoneNew = phoneEdt.getText().toString().trim();
        verfication = verifiEdt.getText().toString().trim();
        // Checks run in order: the number format first, then a non-empty code, so only one toast
        // is shown.
        if (!AbStrUtil.isMobileNo(phoneNew)) {
            AbToastUtil.showToast(this, "请输入正确手机号码！");
        } else if (AbStrUtil.isEmpty(verfication)) {
            AbToastUtil.showToast(this, "请输入短信验证码！");
        } else {
            RequestParams params = new RequestParams();
            // The same number and code go both as request parameters and in the URL, along with
            // the old number.
            params.addQueryStringParameter("mobile_phone", phoneNew);
            params.addQueryStringParameter("reg_code", verfication);
            params.addQueryStringParameter("old_mobile", phoneOld);

            String url = "http://www.home-service.example/api.php/User-mobile.html?session_id=" + session_id +
                    "&mobile_phone=" + phoneNew + "&reg_code=" + verfication;
            // upLoadData shows the given progress text while the request runs.
            new HttpUtilsHelper(this).upLoadData(url, params, "修改中...").
                    setCallBack(new HttpUtilsHelper.DataListener() {
                        @Override
                        public void success(String data) {
                            AbToastUtil.showToast(ChangePhoneActivity.this, "更改手机号码成功！");
                            // Saving the new number makes it the old number the next time this
                            // screen opens.
                            AbSharedUtil.putString(ChangePhoneActivity.this, AbAppConfig.UserPhone, phoneNew);
                            /**
                             * 修改完新的手机号码发送通知
                             */
                            EventBus.getDefault().post(
                                    AbAppConfig.change_phone);
                            // The screen closes only on success; on failure the user stays and can
                            // retry.
                            finish();

                        }

                        @Override
                        public void fail(HttpException e, String message) {

                        }
                    });

        }
    }

}
