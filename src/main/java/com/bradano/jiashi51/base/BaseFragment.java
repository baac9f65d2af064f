/*
 * Base fragment with the same loading-dialog, toast and field-check helpers as the base activity,
 * but built on getActivity() as the context. Subclasses must implement init and loadData. onCreate
 * and onCreateView only pass through to Fragment. onDestroy cancels the helper's HTTP work, and
 * the fragment does not register with ActivityManager.
 */
package com.bradano.jiashi51.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbStrUtil;
import com.bradano.jiashi51.widget.LoadingDialog;

public abstract class BaseFragment extends Fragment {
	public LoadingDialog loading_dialog = null;

	/** 调用第三方框架类 */
	public HttpUtilsHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/** 初始化控件 */
	public abstract void init();

	/** 加载数据 */
	public abstract void loadData();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns whatever Fragment returns here, so subclasses that show a layout must override
		// this.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void onDialogStart() {
		onDialogEnd();
		// Uses the host activity as the context, so it should be called only while the fragment is
		// attached.
		loading_dialog = new LoadingDialog(getActivity());
		loading_dialog.show();
	}

	public void onDialogEnd() {
		if (loading_dialog != null) {
			loading_dialog.dismiss();
		}
	}

	/**
	 * Returns an unshown dialog for the given context. msg is not used.
	 */
	public static LoadingDialog loadingDialog(Context context, String msg) {
		return new LoadingDialog(context);
	}

	// 吐丝
	public static void showToast(Context context, String msg) {
		// When the fragment is detached, getActivity() gives null and this guard simply drops the
		// toast.
		if (context != null && msg != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (helper != null) {
			helper.cancelHTTP(helper);
		}
	}

	/**
	 * 验证是否为空及手机、邮箱格式
	 */
	public boolean vfP(EditText edt, String tip) {
		boolean result = false;
		String text = edt.getText().toString().trim();
		// For example, tip "邮箱" with text "a@" fails the mail check and toasts "请输入正确的邮箱!". A
		// non-blank field with any other tip returns true.
		if (text.length() == 0) {
			showToast(getActivity(), "请输入" + tip + "!");
		} else if (tip.trim().equals("手机") && !AbStrUtil.isMobileNo(text)) {
			showToast(getActivity(), "请输入正确的" + tip + "!");
		} else if (tip.trim().equals("邮箱") && !AbStrUtil.isEmail(text)) {
			showToast(getActivity(), "请输入正确的" + tip + "!");
		} else {
			result = true;
		}
		return result;
	}

	public boolean vfP(TextView textView, String tip) {
		boolean result = false;
		// Matches the EditText check, with the wording for a value picked from a control.
		String text = textView.getText().toString().trim();
		if (text.length() == 0) {
			showToast(getActivity(), "请选择" + tip + "!");
		} else if (tip.trim().equals("手机") && !AbStrUtil.isMobileNo(text)) {
			showToast(getActivity(), "请选择正确的" + tip + "!");
		} else if (tip.trim().equals("邮箱") && !AbStrUtil.isEmail(text)) {
			showToast(getActivity(), "请选择正确的" + tip + "!");
		} else {
			result = true;
		}
		return result;
	}

}
