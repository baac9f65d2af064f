/*
 * Changes the account password with a Volley request. Views are injected with the afinal library
 * after setContentView, and its click attributes route taps to onClick by name. verfity requires
 * all three fields to be non-empty and the old and new values to differ. It then shows a loading
 * dialog and sends the three values, URI-encoded, in the query with the stored session id. A
 * status of 1 opens the login screen, logs out through SettingActivity_zhq and closes this screen;
 * any other status shows the server's info text.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.helper.StringRequest;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePsdActivity extends BaseActivtiy {

    /**
     * Application instance whose request queue runs the password request.
     */
    BaseApplication application;

    @ViewInject(id = R.id.reset_password_now_edt)
    EditText nowPsdEdt;

    @ViewInject(id = R.id.reset_password_new_edt)
    EditText newPsdEdt;

    @ViewInject(id = R.id.reset_password_ensure_edt)
    EditText ensurePsdEdt;

    /**
     * The click attribute names the method "onClick", so renaming or hiding that public method
     * stops these taps from being handled.
     */
    @ViewInject(click = "onClick", id = R.id.reset_password_save1)
    Button save;

    @ViewInject(click = "onClick", id = R.id.common_iv_logo)
    private LinearLayout back;

    @ViewInject(id = R.id.common_stv_title)
    private TextView titleText;

    @ViewInject(click = "onClick", id = R.id.common_righttv)
    private TextView phone;


    String pwd;
    String newpwd;
    String newpwd2;

    /**
     * Tag attached to the queued request.
     */
    private String TAG = "ChangePsdActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The layout must be set before initInjectedView, which looks the annotated ids up in it.
        setContentView(R.layout.activity_my_changepassword);
        FinalActivity.initInjectedView(this);
        // Cast to the app's own Application class to reach addToRequestQueue.
        application = (BaseApplication) getApplicationContext();
        titleText.setText("修改密码");
        phone.setText("");
        phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);


    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_password_save1:
                verfity();
                break;

            case R.id.common_iv_logo:
                finish();
                break;

            case R.id.common_righttv:
                callServiceHotline();
                break;

            default:
                break;
        }
    }

    private void verfity() {

        pwd = nowPsdEdt.getText().toString().trim();
        newpwd = newPsdEdt.getText().toString().trim();
        newpwd2 = ensurePsdEdt.getText().toString().trim();


        // Empty checks run in field order, so the first empty field is the one reported.
        if (pwd.length() == 0) {
            AbToastUtil.showToast(this, "请输入密码！");
        } else if (newpwd.length() == 0) {
            AbToastUtil.showToast(this, "请输入新密码！");
        } else if (newpwd2.length() == 0) {
            AbToastUtil.showToast(this, "请输入确认密码！");
        } else {

            // Only the current and new passwords are compared here; all three values go to the
            // server as entered.
            if (pwd.equals(newpwd)) {
                AbToastUtil.showToast(this, "新旧密码相同！");
                return;
            }

            // Both response listeners call onDialogEnd first, which pairs with this show.
            loading_dialog = new LoadingDialog(this);
            loading_dialog.show();
            //请求数据
            Map<String, String> map = new HashMap<String, String>();

            map.put("pwd", pwd);
            map.put("newpwd", newpwd);
            map.put("newpwd2", newpwd2);
            // Uri.encode lets passwords containing characters such as & or spaces survive as
            // single query values.
            String Url = "https://www.home-service.example/api.php/User-updatePassword.html?session_id=" +
                    AbSharedUtil.getString(this, AbAppConfig.session_id) + "&old_password="
                    + Uri.encode(pwd)+"&new_password="+Uri.encode(newpwd)+"&cfm_password="+Uri.encode(newpwd2);

            StringRequest stringRequest = new StringRequest(Url,
                    new Response.Listener<String>() {
                        public void onResponse(String json) {
                            onDialogEnd();
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                int status = jsonObject.getInt("status");
                                // A status of 1 means success; the user must log in again with the
                                // new password.
                                if (status == 1) {
                                    AbToastUtil.showToast(ChangePsdActivity.this, "密码修改成功，请重新登录！");
                                    startActivity(new Intent(ChangePsdActivity.this,
                                            NormalLoginActivity_zhq.class));
                                    // Starts the login screen first, then clears the session
                                    // through logOut, then closes this screen.
                                    SettingActivity_zhq.logOut(ChangePsdActivity.this);
                                    ChangePsdActivity.this.finish();

                                } else {
                                    // Any other status shows the server's info message as the
                                    // reason.
                                    String info= jsonObject.getString("info");
                                    AbToastUtil.showToast(ChangePsdActivity.this, info);
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON or lacks status only prints a
                                // stack trace; the dialog is already closed.
                                e.printStackTrace();
                            }


                        }
                    }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    onDialogEnd();
                    AbToastUtil.showToast(ChangePsdActivity.this, "网络连接失败，请稍后重试！");
                }
            });
            // The request starts once it is added to the application's queue.
            application.addToRequestQueue(stringRequest, TAG);

        }
    }
}
