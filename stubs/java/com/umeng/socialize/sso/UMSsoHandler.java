// Plain stand-in for Umeng social SDK's UMSsoHandler, written from this project's callers.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
