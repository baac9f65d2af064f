/*
 * Full-width popup that lists the card-type strings from the model. Tapping a row hands that
 * string to the listener set through setChooseCardListener, and the cancel button closes the
 * popup. Any dismissal resets the activity window to full opacity, so a caller that dims it with
 * backgroundAlpha before showing gets it back automatically.
 */
package com.bradano.jiashi51.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.bean.HouseworkModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择卡类型 (实卡/虚卡) 弹窗
 */
public class HouseworkPop extends AppPopWindow {

	public interface ChooseCardListener {
		void choose(String cardType);
	}

	private Activity activity;
	private ChooseCardListener chooseCardListener;

	public HouseworkPop(Activity activity, HouseworkModel model) {
		super(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.activity = activity;
		// The list is copied once at construction, so later changes to the model do not show; a
		// null model, attr_list or card_type list leaves it empty.
		final List<String> cards = new ArrayList<String>();
		if (model != null && model.getAttr_list() != null && model.getAttr_list().getCard_type() != null) {
			cards.addAll(model.getAttr_list().getCard_type());
		}
		ListView listView = (ListView) getContentView().findViewById(R.id.pop_housework_listView);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, cards));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Choosing a card does not close the popup, so it stays open unless the listener
				// dismisses it; with no listener the tap does nothing.
				if (chooseCardListener != null) {
					chooseCardListener.choose(cards.get(position));
				}
			}
		});
		getContentView().findViewById(R.id.pop_housework_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// This runs on every dismissal, whether from cancel, an outside touch or a caller.
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	/**
	 * The listener can be set after construction because the click handler reads this field at
	 * click time.
	 */
	public void setChooseCardListener(ChooseCardListener chooseCardListener) {
		this.chooseCardListener = chooseCardListener;
	}

	/** 设置窗口背景透明度 */
	public void backgroundAlpha(float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	@Override
	public int setContentViewId() {
		return R.layout.pop_housework;
	}
}
