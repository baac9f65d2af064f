/*
 * Covers saved addresses and how an order screen gets its service address. Tests seed data through
 * the API, then drive the list, add, edit and guest forms through their views. Afterwards they
 * check both the screens and the server's address list. Region fields are filled by picking names
 * in a pop-up list, and row actions come from a swipe menu opened by a long press. The guest form
 * hands its address to the order screen over EventBus when it is destroyed. The seeded user starts
 * with one address, 张三's default.
 */
package com.bradano.jiashi51;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradano.jiashi51.activity.AddNewAddressActivity;
import com.bradano.jiashi51.activity.AddNewAddressActivity_zhq;
import com.bradano.jiashi51.activity.AddServiceAddressActivity;
import com.bradano.jiashi51.activity.DetailFastReserveActivity_hx;
import com.bradano.jiashi51.activity.FastReserveActivity_hx;
import com.bradano.jiashi51.activity.MainActivity;
import com.bradano.jiashi51.activity.MyAddressActivity_zhq;
import com.bradano.jiashi51.bean.MyAddress_zhq;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import backend.BackendServer;
import de.greenrobot.event.EventBus;

public class AddressTest extends AppTest {
	private static final String API = "http://www.homeservice.example/api.php/";

	@Test
	public void listSetDefaultAndDeleteThroughTheSwipeMenu() throws Exception {
		// A second, non-default address for 李四 is added straight through the API next to the
		// seeded one.
		String sid = login();
		get(API + "Address-add.html?session_id=" + sid + "&true_name=李四&mobile=13900000000&province=6&city=77&district=700&street=科技园2号&is_default=0");
		MyAddressActivity_zhq list = openList();
		waitFor(() -> rows(list).getChildCount() == 2);
		assertTrue(texts(rows(list)).contains("广东深圳南山区科技园2号"));

		// Row 1 is 李四's; making it the default moves it to the top of both the server's list and
		// the screen's list.
		click(menuItem(list, 1, "默认"));
		waitFor(() -> "默认地址设置成功！".equals(toast()));
		JSONArray addrs = addresses(sid);
		assertEquals("李四", addrs.getJSONObject(0).getString("true_name"));
		assertEquals("1", addrs.getJSONObject(0).getString("is_default"));
		assertEquals("0", addrs.getJSONObject(1).getString("is_default"));
		waitFor(() -> texts(rows(list).getChildAt(0)).startsWith("李四"));

		// After the reorder, row 1 holds 张三's address, so deleting it leaves only 李四's.
		click(menuItem(list, 1, "删除"));
		waitFor(() -> "删除地址成功！".equals(toast()));
		assertEquals(1, addresses(sid).length());
		waitFor(() -> rows(list).getChildCount() == 1);
		assertFalse(texts(rows(list)).contains("张三"));
	}

	@Test
	public void addThenEditAnAddress() throws Exception {
		String sid = login();
		MyAddressActivity_zhq list = openList();
		// The title bar's right button opens the add form.
		click(list, R.id.common_righttv);
		AddNewAddressActivity add = next(AddNewAddressActivity.class);
		fill(add, "王五", "13700000000", "福田路3号", "广东", "深圳", "福田区", R.id.add_new_address_name, R.id.add_new_address_phone,
				R.id.add_new_address_address, R.id.add_new_address_province, R.id.add_new_address_city, R.id.add_new_address_district);
		// Ticking this marks the new address as default, so it comes first in the server's list.
		click(add, R.id.add_new_address_usual_address);
		click(add, R.id.add_new_address_commit);
		waitFor(() -> "添加地址成功！".equals(toast()));
		assertEquals("https", BackendServer.scheme("Address-add"));
		assertTrue(add.isFinishing());
		JSONObject a = addresses(sid).getJSONObject(0);
		assertEquals("王五", a.getString("true_name"));
		assertEquals("1", a.getString("is_default"));
		assertEquals("深圳", a.getString("city_name"));
		waitFor(() -> rows(list).getChildCount() == 2 && texts(rows(list).getChildAt(0)).startsWith("王五"));

		// Row 1 is now the seeded address; the edit form opens with an edit title and its district
		// filled in.
		click(menuItem(list, 1, "修改"));
		AddNewAddressActivity edit = next(AddNewAddressActivity.class);
		assertEquals("修改收货地址", text(edit, R.id.common_stv_title));
		assertEquals("天河区", text(edit, R.id.add_new_address_district));
		((EditText) edit.findViewById(R.id.add_new_address_address)).setText("体育东路9号");
		click(edit, R.id.add_new_address_commit);
		waitFor(() -> "修改地址成功！".equals(toast()));
		assertEquals("https", BackendServer.scheme("Address-edit"));
		JSONArray addrs = addresses(sid);
		// Editing keeps two addresses; the edited one stays second and not default.
		assertEquals(2, addrs.length());
		assertEquals("体育东路9号", addrs.getJSONObject(1).getString("street"));
		assertEquals("0", addrs.getJSONObject(1).getString("is_default"));
	}

	@Test
	public void wrongOrMissingFieldsAreRefused() throws Exception {
		String sid = login();
		AddNewAddressActivity add = start(AddNewAddressActivity.class);
		// The city picker refuses to open before a province is chosen.
		click(add, R.id.add_new_address_city);
		assertEquals("请选择省份", toast());
		click(add, R.id.add_new_address_commit);
		assertEquals("请输入姓名!", toast());
		// The phone 1370000 has too few digits and is refused before any request.
		fill(add, "王五", "1370000", "福田路3号", "广东", "深圳", "福田区", R.id.add_new_address_name, R.id.add_new_address_phone,
				R.id.add_new_address_address, R.id.add_new_address_province, R.id.add_new_address_city, R.id.add_new_address_district);
		click(add, R.id.add_new_address_commit);
		assertEquals("请输入正确的手机!", toast());
		// Switching the province to 北京 clears the city and district picked under 广东, so the form
		// next asks for a city.
		pick(add, R.id.add_new_address_province, "北京");
		assertEquals("", text(add, R.id.add_new_address_district));
		((EditText) add.findViewById(R.id.add_new_address_phone)).setText("13700000000");
		click(add, R.id.add_new_address_commit);
		assertEquals("请选择市/县!", toast());
		// None of the refused submits reached the server: only the seeded address exists.
		assertEquals(1, addresses(sid).length());
	}

	@Test
	public void theOlderAddScreenWorksWhenStartedDirectly() throws Exception {
		String sid = login();
		// Started without the list screen; with no default box ticked, the new address is stored
		// second and is not default.
		AddNewAddressActivity_zhq add = start(AddNewAddressActivity_zhq.class);
		fill(add, "赵六", "13600000000", "中关村1号", "北京", "北京", "海淀区", R.id.add_new_address_name, R.id.add_new_address_phone,
				R.id.add_new_address_address, R.id.add_new_address_province, R.id.add_new_address_city, R.id.add_new_address_district);
		click(add, R.id.add_new_address_commit);
		waitFor(() -> "添加地址成功！".equals(toast()));
		assertEquals("https", BackendServer.scheme("Address-add"));
		JSONObject a = addresses(sid).getJSONObject(1);
		assertEquals("海淀区", a.getString("district_name"));
		assertEquals("0", a.getString("is_default"));
	}

	@Test
	public void aGuestEntersTheServiceAddress() throws Exception {
		// No login, so the order screen belongs to a guest; Handed is registered to capture the
		// address the form hands back.
		DetailFastReserveActivity_hx detail = openFastReserve();
		Handed handed = new Handed();
		EventBus.getDefault().register(handed);
		AddServiceAddressActivity form = guestForm(detail);
		fill(form, "钱七", "13500000000", "江南大道5号", "广东", "广州", "海珠区", R.id.add_service_address_name, R.id.add_service_address_phone,
				R.id.add_service_address_address, R.id.add_service_address_province, R.id.add_service_address_city,
				R.id.add_service_address_district);
		commitGuest(form);
		assertEquals("钱七", text(detail, R.id.customer_name));
		assertEquals("13500000000", text(detail, R.id.customer_phone));
		assertEquals("广东广州海珠区江南大道5号", text(detail, R.id.customer_address));
		// The handed address carries the district's id, not its name.
		assertEquals("695", handed.addr.getDistrict());

		// opened again, the form shows the entry, and saving it keeps the region ids
		form = guestForm(detail);
		assertEquals("海珠区", text(form, R.id.add_service_address_district));
		((EditText) form.findViewById(R.id.add_service_address_address)).setText("江南大道6号");
		commitGuest(form);
		assertEquals("广东广州海珠区江南大道6号", text(detail, R.id.customer_address));
		// Saving again keeps the city and district ids from the first save, although no region was
		// picked this time.
		assertEquals("76", handed.addr.getCity());
		assertEquals("695", handed.addr.getDistrict());
	}

	/**
	 * EventBus subscriber that keeps the last MyAddress_zhq posted; greenrobot EventBus finds the
	 * public onEvent method by its name, and AppTest drops the default bus after each test, which
	 * ends the registration.
	 */
	public static class Handed {
		MyAddress_zhq addr;

		public void onEvent(MyAddress_zhq addr) {
			this.addr = addr;
		}
	}

	/**
	 * Controller of the guest form; it is built outside AppTest.start and so is not torn down
	 * after the test, which is why commitGuest drives its end of life.
	 */
	private ActivityController<AddServiceAddressActivity> guest;

	private AddServiceAddressActivity guestForm(Activity detail) {
		// Without a login the address row starts the guest form rather than the address list; the
		// form is built from that same intent so its extras reach it.
		click(detail, R.id.customer_address_layout);
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(AddServiceAddressActivity.class.getName(), intent.getComponent().getClassName());
		guest = Robolectric.buildActivity(AddServiceAddressActivity.class, intent).setup();
		return guest.get();
	}

	/** Saves the guest form; the system destroys the finished screen, which hands the address back. */
	private void commitGuest(AddServiceAddressActivity form) {
		click(form, R.id.add_service_address_commit);
		assertTrue(form.isFinishing());
		// Destroying the finished form is what sends the address; settle then lets the order
		// screen update.
		guest.pause().stop().destroy();
		settle();
	}

	@Test
	public void anOrderTakesTheDefaultThenThePickedAddress() throws Exception {
		// 李四's address is added as non-default, so the order screen must start with the default 张三
		// address.
		String sid = login();
		get(API + "Address-add.html?session_id=" + sid + "&true_name=李四&mobile=13900000000&province=6&city=77&district=700&street=科技园2号&is_default=0");
		DetailFastReserveActivity_hx detail = openFastReserve();
		waitFor(() -> text(detail, R.id.customer_name).equals("张三"));
		assertEquals("广东广州天河区体育西路1号", text(detail, R.id.customer_address));
		click(detail, R.id.customer_address_layout);
		MyAddressActivity_zhq list = next(MyAddressActivity_zhq.class);
		waitFor(() -> rows(list).getChildCount() == 2);
		// A tap on a row's arrow area picks that address for the order and closes the list, unlike
		// the long press that opens the menu.
		click(rows(list).getChildAt(1).findViewById(R.id.item_my_address_arrow_layout));
		assertTrue(list.isFinishing());
		assertEquals("李四", text(detail, R.id.customer_name));
		assertEquals("13900000000", text(detail, R.id.customer_phone));
		assertEquals("广东深圳南山区科技园2号", text(detail, R.id.customer_address));
	}

	@Test
	public void deletingTheOnlyAddressLeavesTheOrderWithoutOne() throws Exception {
		String sid = login();
		DetailFastReserveActivity_hx detail = openFastReserve();
		waitFor(() -> text(detail, R.id.customer_name).equals("张三"));
		click(detail, R.id.customer_address_layout);
		MyAddressActivity_zhq list = next(MyAddressActivity_zhq.class);
		waitFor(() -> rows(list).getChildCount() == 1);
		// Deleting from a list opened by the order screen also clears the order's address, leaving
		// the placeholder name and an empty address.
		click(menuItem(list, 0, "删除"));
		waitFor(() -> text(detail, R.id.customer_name).equals("添加服务地址"));
		assertEquals("", text(detail, R.id.customer_address));
		// The list shows its empty hint, and the server has neither addresses nor a default
		// (status 0).
		assertEquals(View.VISIBLE, list.findViewById(R.id.my_address_Visialbe_tv).getVisibility());
		assertEquals(0, addresses(sid).length());
		assertEquals("0", new JSONObject(get(API + "Address-get_default.html?session_id=" + sid)).getString("status"));
	}

	private MyAddressActivity_zhq openList() {
		// Index 3 of the tab bar is the Me tab, which holds the address management entry.
		MainActivity main = start(MainActivity.class);
		click(((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(3));
		click(main, R.id.user_center_address_management);
		return next(MyAddressActivity_zhq.class);
	}

	private DetailFastReserveActivity_hx openFastReserve() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.home_kuaishu);
		FastReserveActivity_hx fast = next(FastReserveActivity_hx.class);
		ListView cats = fast.findViewById(R.id.fastreserve_listview);
		// Categories load over the network; the first service of the first category then opens the
		// order screen, and performItemClick needs no view, only position 0 and id 0.
		waitFor(() -> cats.getChildCount() > 0);
		GridView grid = cats.getChildAt(0).findViewById(R.id.fastReserve_view_gridview);
		grid.performItemClick(null, 0, 0);
		return next(DetailFastReserveActivity_hx.class);
	}

	private static ListView rows(MyAddressActivity_zhq list) {
		return list.findViewById(R.id.my_address_listview);
	}

	/** Opens the row's swipe menu by a long press, as the row does, and returns the named item. */
	private static View menuItem(MyAddressActivity_zhq list, int row, String title) {
		View r = rows(list).getChildAt(row);
		r.findViewById(R.id.item_my_address_arrow_layout).performLongClick();
		// settle lets the menu appear before its items are searched.
		settle();
		View item = byText(r, title);
		assertNotNull(title, item);
		return item;
	}

	/**
	 * Depth-first search, in child order, for a TextView showing exactly this text; returns the
	 * first match, or null if there is none.
	 */
	private static View byText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = byText(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** Types name, mobile and street, and picks province, city and district from the region pop-up. */
	private static void fill(Activity a, String name, String mobile, String street, String province, String city, String district,
			int nameId, int mobileId, int streetId, int provinceId, int cityId, int districtId) {
		((EditText) a.findViewById(nameId)).setText(name);
		((EditText) a.findViewById(mobileId)).setText(mobile);
		((EditText) a.findViewById(streetId)).setText(street);
		// Province, city and district are picked in that order, since the city picker needs a
		// province first.
		pick(a, provinceId, province);
		pick(a, cityId, city);
		pick(a, districtId, district);
	}

	@SuppressWarnings("unchecked")
	private static void pick(Activity a, int id, String name) {
		// The pop-up open before the click is kept so that the wait below only accepts a new
		// pop-up that is showing.
		PopupWindow before = shadowOf(app()).getLatestPopupWindow();
		click(a, id);
		waitFor(() -> shadowOf(app()).getLatestPopupWindow() != before && shadowOf(app()).getLatestPopupWindow().isShowing());
		PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
		ListView lv = pop.getContentView().findViewById(R.id.pop_address_listView);
		// Adapter items are maps whose name entry is the shown region name; the first match is
		// clicked, after which the pop-up must close and the field must show the name.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (name.equals(((Map<String, String>) lv.getAdapter().getItem(i)).get("name"))) {
				lv.performItemClick(null, i, i);
				settle();
				assertFalse(pop.isShowing());
				assertEquals(name, text(a, id));
				return;
			}
		}
		// Reached only when the list holds no such name.
		throw new AssertionError("no region " + name);
	}

	private static JSONArray addresses(String sid) throws Exception {
		// The server's addresses in its own order; the tests rely on the default coming first.
		return new JSONObject(get(API + "Address-index.html?session_id=" + sid)).getJSONArray("list");
	}
}
