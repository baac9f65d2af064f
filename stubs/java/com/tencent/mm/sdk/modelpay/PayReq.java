// Plain stand-in for the WeChat SDK's PayReq, written from this project's callers.
// extData is handed back untouched by WeChat; here it carries the shop's notify_url, which the stand-in calls when paid.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId, partnerId, prepayId, extData;
}
