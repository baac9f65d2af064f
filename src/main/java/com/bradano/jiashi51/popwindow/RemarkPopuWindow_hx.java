/*
 * Full-width popup for entering a remark: it starts with the given text, and the OK button hands
 * the trimmed input to the listener and then closes.
 */
package com.bradano.jiashi51.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.bradano.jiashi51.R;

/**
 * 备注输入弹窗
 */
public class RemarkPopuWindow_hx extends AppPopWindow {

	public interface RemarkListener {
		void remark(String content);
	}

	private RemarkListener listener;

	public RemarkPopuWindow_hx(Activity activity, String content) {
		super(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// ADJUST_RESIZE lets the popup move above the soft keyboard while the remark is being
		// typed.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		final EditText remarkEdt = (EditText) getContentView().findViewById(R.id.pop_remark_edt);
		if (content != null) {
			remarkEdt.setText(content);
		}
		getContentView().findViewById(R.id.pop_remark_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Trimming turns input made only of spaces into an empty string; with no
					// listener the text is dropped but the popup still closes.
					listener.remark(remarkEdt.getText().toString().trim());
				}
				dismiss();
			}
		});
	}

	public void setListener(RemarkListener listener) {
		this.listener = listener;
	}

	@Override
	public int setContentViewId() {
		return R.layout.pop_remark;
	}
}
