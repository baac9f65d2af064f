/*
 * Base activity for the app's screens: onCreate hides the title bar and registers the activity
 * with ActivityManager, and onDestroy cancels any HTTP work held in helper and unregisters it.
 * Between those two points, subclasses can show one loading dialog at a time, raise short toasts,
 * check required input fields, and open the dialer on the hotline number.
 */
package com.bradano.jiashi51.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbStrUtil;
import com.bradano.jiashi51.widget.LoadingDialog;

import net.tsz.afinal.FinalActivity;

public abstract class BaseActivtiy extends FinalActivity {
	/** 调用第三方框架类 */
	public HttpUtilsHelper helper;

	/**
	 * Holds the dialog from the latest onDialogStart. onDialogEnd dismisses it but keeps the
	 * reference.
	 */
	public LoadingDialog loading_dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so subclasses must call setContentView only after this,
		// because Android rejects window features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Paired with removeActivity in onDestroy. Each created activity is tracked until it is
		// destroyed.
		ActivityManager.getInstance().addActivity(this);
	}

	public void onDialogStart() {
		// Closing the previous dialog first stops a repeated call from leaving an earlier dialog
		// on screen with nothing left to dismiss it.
		onDialogEnd();
		loading_dialog = new LoadingDialog(this);
		loading_dialog.show();
	}

	public void onDialogEnd() {
		if (loading_dialog != null) {
			loading_dialog.dismiss();
		}
	}

	/**
	 * Builds a dialog for the given context and does not show it. msg is not passed to the dialog.
	 */
	public static LoadingDialog loadingDialog(Context context, String msg) {
		return new LoadingDialog(context);
	}

	// 吐丝
	public static void showToast(Context context, String msg) {
		// A null context or message just skips the toast, so callers need no checks of their own.
		if (context != null && msg != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 验证是否为空及手机、邮箱格式
	 */
	public boolean vfP(EditText edt, String tip) {
		boolean result = false;
		String text = edt.getText().toString().trim();
		// Trimmed empty input fails first. For example, tip "手机" with blank text toasts "请输入手机!"
		// and returns false, and the format checks are skipped.
		if (text.length() == 0) {
			showToast(BaseActivtiy.this, "请输入" + tip + "!");
		} else if (tip.trim().equals("手机") && !AbStrUtil.isMobileNo(text)) {
			showToast(BaseActivtiy.this, "请输入正确的" + tip + "!");
		} else if (tip.trim().equals("邮箱") && !AbStrUtil.isEmail(text)) {
			showToast(BaseActivtiy.this, "请输入正确的" + tip + "!");
		} else {
			result = true;
		}
		return result;
	}

	public boolean vfP(TextView textView, String tip) {
		boolean result = false;
		// Same checks as the EditText version, but the messages use the wording for a selected
		// value, for example "请选择正确的邮箱!".
		String text = textView.getText().toString().trim();
		if (text.length() == 0) {
			showToast(BaseActivtiy.this, "请选择" + tip + "!");
		} else if (tip.trim().equals("手机") && !AbStrUtil.isMobileNo(text)) {
			showToast(BaseActivtiy.this, "请选择正确的" + tip + "!");
		} else if (tip.trim().equals("邮箱") && !AbStrUtil.isEmail(text)) {
			showToast(BaseActivtiy.this, "请选择正确的" + tip + "!");
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (helper != null) {
			helper.cancelHTTP(helper);
		}
		// Runs after the HTTP cancel, so the activity stays registered until its requests are
		// dropped.
		ActivityManager.getInstance().removeActivity(this);
	}

	/**
	 * 调用客服电话
	 */
	public void callServiceHotline() {
		String phone = getResources().getString(R.string.hotline);// 客服电话
		if (phone != null) {
			Intent intent = new Intent();
			// ACTION_DIAL only opens the dialer with the number filled in. Nothing is dialed until
			// the user confirms, and no call permission is needed.
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + phone));
			startActivity(intent);
		}
	}
}
