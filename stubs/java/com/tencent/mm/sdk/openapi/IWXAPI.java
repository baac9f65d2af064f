// Plain stand-in for the WeChat SDK's IWXAPI, written from this project's callers.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** 把 WeChat 回传的 intent 交给 handler.onResp; 不是 WeChat 的 intent 时返回 false */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean sendReq(BaseReq req);
}
