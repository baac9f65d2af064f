// Plain stand-in for the WeChat SDK's BaseResp, written from this project's callers.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	/** 0 成功, -1 错误, -2 用户取消 */
	public int errCode;
	public String errStr;

	/** 5: 支付 */
	public abstract int getType();
}
