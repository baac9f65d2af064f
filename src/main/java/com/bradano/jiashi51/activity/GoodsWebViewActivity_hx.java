/*
 * Shows one web page in an embedded WebView and picks the page address and toolbar title from a
 * type string passed in the launching Intent. onCreate reads the type first, and init calls
 * init_title to set Url before it configures the WebView and loads that address, so init_title
 * must run before loadUrl. A loading dialog is shown before the load, and WebClient dismisses it
 * when a page finishes. WebChrome drives the progress bar and turns JavaScript alerts into native
 * dialogs. It also swaps in the error view when a page title contains the not-found text, and
 * onclick handles retry, back and the hotline button.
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

public class GoodsWebViewActivity_hx extends BaseActivtiy {

    /**
     * Its visibility is swapped with error_net: onReceivedTitle hides it on a not-found title, and
     * a tap on error_net shows it again.
     */
    @ViewInject (id = R.id.goodswebview)private WebView goodsWebview;
    @ViewInject (id = R.id.common_stv_title_blue)private TextView Toptitle;
    /**
     * Created and shown in init and dismissed by WebClient.onPageFinished, so it stays on screen
     * until the first page finishes loading.
     */
    private Dialog dialog;
    /**
     * Read from the Intent only for the goods-details type, where it becomes the last path segment
     * of the product page address.
     */
    private String id;
    @ViewInject (id = R.id.error_net,click = "onclick") private TextView error_net;
    @ViewInject (id = R.id.common_iv_logo_blue,click = "onclick")private LinearLayout back;
	@ViewInject (id = R.id.common_righttv_blue,click = "onclick") private TextView Topright;
	@ViewInject(id = R.id.goods_progressbar)ProgressBar pb;
	
    /**
     * Intent extra stored under AbAppConfig.type; init_title compares it against each title
     * constant.
     */
    private String Type;
    /**
     * Set by init_title and loaded once at the end of init.
     */
    private String Url;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_goods_webview);
        // Must be read before init, because init_title branches on it.
        Type=getIntent ().getStringExtra (AbAppConfig.type);
        init ();
    }
    @SuppressLint ("SetJavaScriptEnabled")
    public void init(){
       init_title ();
        // Shown before the page starts loading so the screen is covered until onPageFinished.
        dialog=loadingDialog (this,"加载中");
        dialog.show ();
        goodsWebview.setVerticalScrollBarEnabled (true);
        goodsWebview.setHorizontalScrollBarEnabled (true);
        goodsWebview.getSettings ().setSupportZoom (true);
        // Scripts and DOM storage are enabled so pages can run JavaScript; their alert calls are
        // routed to WebChrome.onJsAlert.
        goodsWebview.getSettings ().setJavaScriptEnabled (true);
        goodsWebview.getSettings ().setDomStorageEnabled (true);
        goodsWebview.requestFocus ();
        goodsWebview.getSettings ().setUseWideViewPort (true);//将图片调整到适合webview的大小
        goodsWebview.getSettings ().setLoadWithOverviewMode (true);// 缩放至屏幕的大小
        // WebClient dismisses the loading dialog, and WebChrome handles titles, alerts and
        // progress.
        goodsWebview.setWebViewClient (new WebClient ());//重写WebviewClient
        goodsWebview.setWebChromeClient (new WebChrome ());
        goodsWebview.getSettings ().setTextSize (WebSettings.TextSize.NORMAL);
        // Loads whatever init_title left in Url, so the title setup above must come first.
        goodsWebview.loadUrl (Url);
}

    //根据类型设置标题和链接
    private void init_title(){
       // Each check is a separate if rather than an else-if, so the type is compared against every
       // constant in turn, and the matched constant is also used as the toolbar text.
       if (Type.equals (AbAppConfig.goods_details)){
           //商品详情加载
           Toptitle.setText (AbAppConfig.goods_details);
           id =getIntent ().getStringExtra (AbAppConfig.goods_id);
           // The id is placed between the fixed path and the .html suffix; for example, id 15
           // gives an address ending in id/15.html.
           Url="http://www.shop.example/Package/product_info/id/"+id+".html";
       }
        if (Type.equals (AbAppConfig.order_sop)){
            //下单流程加载
            Toptitle.setText (AbAppConfig.order_sop);
            Url="http://www.shop.example/api.php/Info-getContent.html?id=204";
        }
        if (Type.equals (AbAppConfig.jiashi_protocol)){
            //家事服务条款
            Toptitle.setText (AbAppConfig.jiashi_protocol);
            Url="http://www.shop.example/api.php/Info-getContent.html?id=212";
        }
        if (Type.equals (AbAppConfig.customer_hotline)){
            //客服热线
            Toptitle.setText (AbAppConfig.customer_hotline);
            Url="http://www.shop.example/api.php/Info-getContent.html?id=1049";

        }
        if (Type.equals (AbAppConfig.common_questions)){
            //常见问题
            Toptitle.setText (AbAppConfig.common_questions);
            Url="http://www.shop.example/api.php/Info-getContent.html?id=1050";

        }
        if (Type.equals (AbAppConfig.update_version)){
            //更新版本
            Toptitle.setText (AbAppConfig.update_version);
            Url="http://www.shop.example/api.php/Info-getContent.html?id=720";

        }
        if (Type.equals (AbAppConfig.goods_introduction)){
            //产品介绍
            Toptitle.setText (AbAppConfig.goods_introduction);
            // The product-introduction type uses a caller-supplied address from the "url" extra
            // instead of a fixed page.
            Url=getIntent ().getStringExtra ("url");

        }
        if (Type.equals (AbAppConfig.about_us)){
            //关于我们
            Toptitle.setText (AbAppConfig.about_us);
            Url="http://www.shop.example/api.php/Info-getContent.html?id=26";
        }
    }
    /**
     * Bound through the afinal ViewInject click attribute on error_net, back and Topright.
     */
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.error_net:
                // Retry reloads the current page and shows the WebView again; if the new title
                // still contains the not-found text, onReceivedTitle hides it once more.
                goodsWebview.reload();
                error_net.setVisibility(View.GONE);
                goodsWebview.setVisibility(View.VISIBLE);
                break;
            case R.id.common_iv_logo_blue:
                 finish ();
                break;
            case R.id.common_righttv_blue:
                // callServiceHotline is inherited from BaseActivtiy.
                callServiceHotline ();
                break;
        }
    }
    private class WebChrome extends WebChromeClient{
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A title containing "找不到" (not found) counts as a failed load, so the error text
            // replaces the WebView until the user taps it.
            if (title.contains("找不到")){
                error_net.setVisibility(View.VISIBLE);
                goodsWebview.setVisibility(View.GONE);
            }
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Shows the page's alert message in a native dialog titled with the app name.
            AlertDialog.Builder builder=new AlertDialog.Builder(GoodsWebViewActivity_hx.this)
                    .setTitle(getString (R.string.app_name)).setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // confirm releases the JavaScript alert call, which waits until then.
                            // The dialog cannot be cancelled, so OK is the only way out and the
                            // script always resumes.
                            result.confirm();
                        }
                    });
            builder.setCancelable(false);
            builder.create();
            builder.show();
            // Returning true tells the WebView that the alert is handled here, so it shows no
            // dialog of its own.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // When progress reaches the bar's maximum the bar is hidden. A lower value shows the
            // bar again if it was hidden and sets its level; for example, 40 shows the bar at 40.
            if (newProgress==pb.getMax ()){
                pb.setVisibility (View.GONE);
            }else{
                if (pb.getVisibility ()==View.GONE){
                    pb.setVisibility (View.VISIBLE);
                }
                pb.setProgress (newProgress);
            }
            super.onProgressChanged (view, newProgress);
        }
    }
    /**
     * onPageStarted and onReceivedError have empty bodies, so nothing happens here on page start
     * or on load errors; only page finish is acted on.
     */
    private class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
                // Runs on every page finish, including pages reached by links after the first
                // load.
                dialog.dismiss();
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

}
