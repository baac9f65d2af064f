// Plain stand-in for the WeChat SDK's BaseReq, written from this project's callers.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
