/*
 * Category popup one third of the screen wide. Choosing a row posts that category object on the
 * default EventBus but leaves the popup open. Any dismissal resets the host window to full
 * opacity, undoing whatever dimming a caller applied through backgroundAlpha.
 */
package com.bradano.jiashi51.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.CatListAdapter;
import com.bradano.jiashi51.bean.PointsShopGoods_zhq;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 商品分类弹窗，选中后通过 EventBus 发出 CatListEntity
 */
public class CatListPop extends AppPopWindow {

	private Activity activity;

	public CatListPop(Activity activity, final List<PointsShopGoods_zhq.CatListEntity> cats) {
		// Width example: a 1080-pixel-wide screen gives a 360-pixel popup, and the height wraps
		// the list.
		super(activity, activity.getResources().getDisplayMetrics().widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.activity = activity;
		ListView listView = (ListView) getContentView().findViewById(R.id.pop_cat_listView);
		listView.setAdapter(new CatListAdapter(cats, activity, R.layout.item_catalog));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup stays open after posting; cancel() or a touch outside closes it.
				EventBus.getDefault().post(cats.get(position));
			}
		});
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// This runs on every kind of dismissal, so the window is never left dimmed.
				backgroundAlpha(1f);
			}
		});
	}

	/** 设置窗口背景透明度 */
	public void backgroundAlpha(float alpha) {
		// The alpha runs from 0 to 1 and applies to the whole activity window, not just to the
		// popup.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	public void cancel() {
		dismiss();
	}

	@Override
	public int setContentViewId() {
		return R.layout.pop_catlist;
	}
}
