/*
 * Shows a goods details web page in a WebView for the goods id passed in the Intent. init builds
 * the page address from that id, shows a loading dialog, configures the WebView and starts
 * loading. The WebViewClient closes the dialog when the page finishes, and the WebChromeClient
 * swaps in an error view when the page title signals a missing page. It also shows JavaScript
 * alerts as native dialogs and drives the progress bar. A tap on the error view reloads the page.
 */
package com.bradano.jiashi51.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.util.AbAppConfig;

import net.tsz.afinal.annotation.view.ViewInject;

public class GoodsWebViewActivity2 extends BaseActivtiy {

    @ViewInject(click = "onclick", id = R.id.common_iv_logo_blue)
    private LinearLayout back;// 返回
    @ViewInject(id = R.id.common_stv_title_blue)
    private TextView Toptitle;// 中间的textview
    @ViewInject(click = "onclick", id = R.id.common_righttv_blue)
    private TextView Topright;// 右边的textview

    @ViewInject(id = R.id.goodswebview)
    private WebView goodsWebview;// 网页视图
    /**
     * Shown in place of the WebView when the page title contains 找不到 (cannot find); tapping it
     * reloads the page.
     */
    @ViewInject(click = "onclick", id = R.id.error_net)
    private TextView error_net;// 错误请求

    private String Url;
    private String Type;
    @ViewInject(id = R.id.goods_progressbar)
    ProgressBar pb;
    /**
     * Shown in init and dismissed in onPageFinished.
     */
    private Dialog dialog;
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_webview_2);
        Type = getIntent().getStringExtra(AbAppConfig.type);
        init();

    }

    /**
     * 初始化
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        // Must run before loadUrl below, because it is where Url is built from the goods id.
        init_title();
        dialog = loadingDialog(this,"加载中");
        dialog.show();

        goodsWebview.setVerticalScrollBarEnabled(true);
        goodsWebview.setHorizontalScrollBarEnabled(true);
        goodsWebview.getSettings().setSupportZoom(true);
        goodsWebview.getSettings().setJavaScriptEnabled(true);
        goodsWebview.getSettings().setDomStorageEnabled(true);
        goodsWebview.requestFocus();
        // Wide viewport plus overview mode fits the page to the screen width.
        goodsWebview.getSettings().setUseWideViewPort(true);
        goodsWebview.getSettings().setLoadWithOverviewMode(true);
        // Both clients must be set before loadUrl so the first page's callbacks reach the dialog,
        // title and progress handling.
        goodsWebview.setWebViewClient(new WebClient());
        goodsWebview.setWebChromeClient(new WebChrome());
        goodsWebview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        goodsWebview.loadUrl(Url);


    }

    private void init_title() {
        Toptitle.setText(AbAppConfig.goods_details);


        id = getIntent().getStringExtra(AbAppConfig.goods_id);
        Url = "http://m.service.example/Package/product_info/id/"+id+".html";
    }

    /**
     * 按钮点击事件
     */
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.error_net:// 重新加载
                // The WebView is reloaded and made visible again; if the title still signals a
                // missing page, onReceivedTitle hides it once more.
                goodsWebview.reload();
                error_net.setVisibility(View.GONE);
                goodsWebview.setVisibility(View.VISIBLE);
                break;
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

    /**
     * WebClient类
     */
    private class WebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        // 加载完成
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the loading dialog opened in init once the page finishes.
            dialog.dismiss();
        }

        // 加载错误
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
        }
    }

    /**
     * WebChrome类
     */
    private class WebChrome extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {

			// Recognises the missing-page case from the page title text, not from an error
			// callback.
			if (title.contains("找不到")){
				error_net.setVisibility(View.VISIBLE);
				goodsWebview.setVisibility(View.GONE);
			}
        }

        // js弹窗
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {

            AlertDialog.Builder builder = new AlertDialog.Builder(GoodsWebViewActivity2.this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(message)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Confirming releases the page's JavaScript, which waits on
                                    // the alert until the result is answered.
                                    result.confirm();
                                }
                            });

            // 禁止响应按back键的事件
            builder.setCancelable(false);
            // The non-cancelable setting keeps Back from closing the dialog without confirm being
            // called.
            builder.create();
            builder.show();
            // Returning true tells the WebView the app shows the alert itself, so no default
            // dialog appears.
            return true;
        }

        // 处理进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView reports progress from 0 to 100. The bar hides when progress reaches its max
            // and reappears when a new load reports less.
            if (newProgress == pb.getMax()) {
                pb.setVisibility(View.GONE);
            } else {
                if (pb.getVisibility() == View.GONE) {
                    pb.setVisibility(View.VISIBLE);
                }
                pb.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
