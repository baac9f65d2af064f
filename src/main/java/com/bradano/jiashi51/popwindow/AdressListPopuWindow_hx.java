/*
 * Half-screen popup that lists region entries by their "name" key; tapping one copies that entry's
 * type, name and id into a Bundle, sends it to the given handler as message 1 and then closes the
 * popup.
 */
package com.bradano.jiashi51.popwindow;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bradano.jiashi51.R;

import java.util.List;
import java.util.Map;

/**
 * 省/市/区选择弹窗：选中后向 handler 发 what=1 的消息，Bundle 里有 type、name、id
 */
public class AdressListPopuWindow_hx extends AppPopWindow {

	public AdressListPopuWindow_hx(Activity activity, final List<Map<String, String>> items, final Handler handler, int screenHeight) {
		// The height is half the passed screen height, e.g. 1920 gives 960 pixels.
		super(activity, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 2);
		// The content view already exists at this point because the base constructor inflated it.
		ListView listView = (ListView) getContentView().findViewById(R.id.pop_address_listView);
		listView.setAdapter(new SimpleAdapter(activity, items, android.R.layout.simple_list_item_1,
				new String[]{"name"}, new int[]{android.R.id.text1}));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions map straight onto items because this list has no header rows.
				Map<String, String> item = items.get(position);
				Bundle b = new Bundle();
				b.putString("type", item.get("type"));
				b.putString("name", item.get("name"));
				b.putString("id", item.get("id"));
				// obtainMessage ties the message to this handler, so it is delivered on that
				// handler's thread; a key missing from the map arrives as a null string.
				Message msg = handler.obtainMessage(1);
				msg.setData(b);
				handler.sendMessage(msg);
				dismiss();
			}
		});
	}

	@Override
	public int setContentViewId() {
		return R.layout.pop_address_list;
	}
}
