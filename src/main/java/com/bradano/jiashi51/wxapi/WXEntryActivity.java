package com.bradano.jiashi51.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 从微信客户端回调Activity
 */
public class WXEntryActivity extends WXCallbackActivity {

}
