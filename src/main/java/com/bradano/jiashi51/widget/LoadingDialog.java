/*
 * Modal loading dialog with a custom style and layout, whose tip text can be changed while it
 * shows.
 */
package com.bradano.jiashi51.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bradano.jiashi51.R;

public class LoadingDialog extends Dialog {

	TextView tiptTextView;

	public LoadingDialog(Context context) {
		super(context, R.style.dialog_loading);
		setContentView(R.layout.ui_dialog_loading);
		// The view is looked up once here, so setText relies on this id existing in the layout.
		tiptTextView = (TextView) findViewById(R.id.loading_textView);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// A press-down is reported as unhandled and skips Dialog's own touch handling. Every other
		// action goes through the default handling.
		if (action == MotionEvent.ACTION_DOWN) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	public void setText(String tipStr) {
		// Passing null keeps whatever tip text is already shown.
		if (tipStr != null) {
			tiptTextView.setText(tipStr);
		}
	}

}
