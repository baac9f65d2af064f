/*
 * Settings screen that opens web pages, checks for an app update and logs the user out. The layout
 * is set through the @ContentView annotation when ViewUtils.inject runs in init. The same call
 * binds the views and the @OnClick handler. Logging out clears the stored user fields, posts
 * user_exit on EventBus, asks to revoke WeChat authorization, then opens the login screen and
 * closes this one. Resume and destroy calls are also forwarded to UpdateManager.
 */
package com.bradano.jiashi51.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.helper.SystemHelper;
import com.bradano.jiashi51.helper.UpdateManager;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDKUpdateInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import de.greenrobot.event.EventBus;

@ContentView(R.layout.activity_setting_zhq)
public class SettingActivity_zhq extends BaseActivtiy {
    private Handler mhandler;
    /**
     * Social service for the "com.umeng.login" descriptor. In this screen it is used only to
     * revoke WeChat authorization on logout.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
    @ViewInject(R.id.common_stv_title)
    private TextView title;
    @ViewInject(R.id.common_righttv)
    private TextView phone;
    @ViewInject(R.id.setting_version)
    private TextView setting_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    public void init() {
        // This must run before the view fields are used. With @ContentView it also sets the
        // layout, so no setContentView call is needed.
        ViewUtils.inject(this);
        title.setText("设置");
        phone.setText("");
        phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);

        // Prefixes the installed version name with V; for example, version name 2.1.0 shows as
        // V2.1.0.
        setting_version.setText("V" + SystemHelper.getAppVersionName(this));
    }

    @OnClick({R.id.common_iv_logo, R.id.common_righttv,
            R.id.setting_user_protocol, R.id.setting_customer_service_hotline, R.id.setting_about_us, R.id.setting_version_updata,
            R.id.setting_feedback, R.id.setting_answers, R.id.setting_exit_login})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.setting_user_protocol:
                // The protocol, hotline, common-questions and about-us entries differ only in the
                // type extra passed to GoodsWebViewActivity_hx.
                Intent intent = new Intent(this, GoodsWebViewActivity_hx.class);
                intent.putExtra(AbAppConfig.type, AbAppConfig.jiashi_protocol);
                startActivity(intent);

                break;
            case R.id.setting_customer_service_hotline:
                intent = new Intent(this, GoodsWebViewActivity_hx.class);
                intent.putExtra(AbAppConfig.type, AbAppConfig.customer_hotline);
                startActivity(intent);
                break;
            case R.id.setting_answers:
                intent = new Intent(this, GoodsWebViewActivity_hx.class);
                intent.putExtra(AbAppConfig.type, AbAppConfig.common_questions);
                startActivity(intent);
                break;
            case R.id.setting_feedback:
                // Feedback only shows a toast; no screen is opened.
                AbToastUtil.showToast(this, "意见反馈");
                break;
            case R.id.setting_version_updata:
                // The result arrives through the callback. A new version opens the update dialog;
                // otherwise the message from the check is toasted.
                UpdateManager.checkVersion(new UpdateManager.CheckVersionListener() {
                    @Override
                    public void checkResult(boolean hasNew, String msg, TMSelfUpdateSDKUpdateInfo info) {
                        if (hasNew)
                            UpdateManager.showUpdateDialog(SettingActivity_zhq.this, info);
                        else
                            Toast.makeText(SettingActivity_zhq.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.setting_about_us:
                intent = new Intent(this, GoodsWebViewActivity_hx.class);
                intent.putExtra(AbAppConfig.type, AbAppConfig.about_us);
                startActivity(intent);
                break;
            case R.id.setting_exit_login: // 注销
                exit();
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

    /**
     * Static so any Context can clear the session. It removes the user name, phone, photo, session
     * id and MyInfo entries, then posts user_exit for EventBus subscribers.
     */
    public static void logOut(Context context) {

        AbSharedUtil.remove(context, AbAppConfig.user_name);
        AbSharedUtil.remove(context, AbAppConfig.UserPhone);
        AbSharedUtil.remove(context, AbAppConfig.UserPhoto);
        AbSharedUtil.remove(context, AbAppConfig.session_id);
        AbSharedUtil.remove(context, AbAppConfig.MyInfo);
        EventBus.getDefault().post(AbAppConfig.user_exit);
    }

    private void exit() {
        // Nothing changes until the user confirms; cancel just closes the dialog.
        new AlertDialog.Builder(SettingActivity_zhq.this)
                .setTitle("确认退出登录吗？")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored data is cleared and user_exit posted first. WeChat revocation is
                        // then requested, with a callback that does nothing. Only after that does
                        // the login screen replace this one.
                        logOut(SettingActivity_zhq.this);
                        weixinLogout();
                        AbToastUtil.showToast(SettingActivity_zhq.this, AbAppConfig.user_exit);
                        startActivity(new Intent(SettingActivity_zhq.this, NormalLoginActivity_zhq.class));
                        finish();
                    }
                })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).show();

    }

    /**
     * 注销微信
     */
    protected void weixinLogout() {
        // Both callbacks are empty, so the outcome of the revocation is not acted on.
        mController.deleteOauth(this, SHARE_MEDIA.WEIXIN,
                new SocializeListeners.SocializeClientListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(int status, SocializeEntity entity) {
                    }
                });
    }

    @Override
    protected void onResume() {
        // UpdateManager is notified before the base class resumes.
        UpdateManager.onResume(this);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // UpdateManager is notified before the base class is destroyed.
        UpdateManager.onDestroy();
        super.onDestroy();
    }
}
