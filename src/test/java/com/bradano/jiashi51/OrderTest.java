/*
 * Robolectric tests that place orders through the app's ordering screens and then read the results
 * back from the backend's JSON API. Helpers reach three entry points: buying a package with a card
 * type, booking a single service from the home-service grid, and quick booking. Other helpers pick
 * a date, a payment way or a list row by its text. Each test logs in first unless it covers guest
 * ordering, and checks both the screen and the server: order lists by state, order details,
 * balance, cards and coupons. Failure cases compare orders before and after to show that a refused
 * submission stores nothing.
 */
package com.bradano.jiashi51;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bradano.jiashi51.activity.DetailFastReserveActivity_hx;
import com.bradano.jiashi51.activity.FastReserveActivity_hx;
import com.bradano.jiashi51.activity.HomeServiceActivity_hx;
import com.bradano.jiashi51.activity.HouseworkDetailActivity_hx;
import com.bradano.jiashi51.activity.HouseworkPackageActivity;
import com.bradano.jiashi51.activity.MainActivity;
import com.bradano.jiashi51.activity.MyReceivedCouponActivity_zhq;
import com.bradano.jiashi51.activity.OrderGeneratedActivity_1;
import com.bradano.jiashi51.activity.OrderGeneratedActivity_2;
import com.bradano.jiashi51.activity.PayActivity;
import com.bradano.jiashi51.activity.PayWayActivity_zhq;
import com.bradano.jiashi51.activity.PayWayChooseActivity_zhq;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import backend.BackendServer;

public class OrderTest extends AppTest {
	/**
	 * Base for all backend reads in this file; each call appends an endpoint path and its query.
	 */
	private static final String API = "http://www.homeservice.example/api.php/";

	/**
	 * Parses the whole response body as one JSON object; callers then walk into info, order_list
	 * and similar keys.
	 */
	private static JSONObject api(String path) throws Exception {
		return new JSONObject(get(API + path));
	}

	private static String screen(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/**
	 * Returns the first attached child whose texts contain the string, so only rows currently laid
	 * out can be found; a miss fails the test and lists every row's text.
	 */
	private static View row(ViewGroup list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text + " in:\n" + texts(list));
	}

	private static void clickItem(AdapterView<?> list, String text) {
		View r = row(list, text);
		// indexOfChild counts from the first visible row, so adding getFirstVisiblePosition turns
		// it into an adapter position: child 2 with first visible position 5 is position 7.
		int pos = list.getFirstVisiblePosition() + list.indexOfChild(r);
		// Passing the row view and its item id lets a listener that reads either one behave as on
		// a real tap.
		list.performItemClick(r, pos, list.getItemIdAtPosition(pos));
		settle();
	}

	/** 首页 → 家务套餐 → 月度保洁套餐 → 立即购买 → 卡类型 */
	private OrderGeneratedActivity_1 buyPackage(String cardType) {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.home_jiawu);
		HouseworkPackageActivity list = next(HouseworkPackageActivity.class);
		clickItem(list.findViewById(R.id.housework_package_listView), "月度保洁套餐");
		HouseworkDetailActivity_hx d = next(HouseworkDetailActivity_hx.class);
		click(d, R.id.housedetail_NowBuy);
		// The card-type choice is shown in a popup, so it is found through the latest popup window
		// rather than an activity.
		PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
		clickItem(pop.getContentView().findViewById(R.id.pop_housework_listView), cardType);
		OrderGeneratedActivity_1 o = next(OrderGeneratedActivity_1.class);
		// The order screen must show the card type that was picked, which confirms the popup
		// passed it on.
		assertEquals(cardType, text(o, R.id.order_generated_product_card_type));
		return o;
	}

	/** 首页 → 家庭服务 → 2小时日常保洁 → 立即购买 */
	private OrderGeneratedActivity_2 bookService() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.home_shangwu);
		HomeServiceActivity_hx hs = next(HomeServiceActivity_hx.class);
		// The grid is searched only after settle, since row fails on rows that have not been added
		// yet.
		settle();
		// The pull-to-refresh wrapper holds the real grid, whose children row searches.
		click(row(((PullToRefreshGridView) hs.findViewById(R.id.limited_type_grid)).getRefreshableView(), "2小时日常保洁"));
		HouseworkDetailActivity_hx d = next(HouseworkDetailActivity_hx.class);
		click(d, R.id.housedetail_NowBuy);
		return next(OrderGeneratedActivity_2.class);
	}

	/** 在日期对话框里选一天，返回界面显示的日期 yyyy-M-d */
	private static String pickDate(Activity a, LocalDate d) {
		click(a, R.id.order_generated_data);
		DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so LocalDate's month 3 is passed as 2.
		dlg.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		click(dlg.getButton(DialogInterface.BUTTON_POSITIVE));
		// The expected text has no zero padding: month 3, day 7 gives a string ending in -3-7, the
		// form the screen shows.
		return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
	}

	private void payWay(Activity order, int way) {
		click(order, R.id.order_generated_pay_way_layout);
		// The chooser screen is opened from the order and the given view id is clicked there;
		// tests then read the chosen way back on the order screen.
		click(next(PayWayActivity_zhq.class), way);
	}

	/** 首页 → 快速预约 → 日常保洁 */
	private DetailFastReserveActivity_hx quickBook() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.home_kuaishu);
		FastReserveActivity_hx fr = next(FastReserveActivity_hx.class);
		// The quick-booking list is grouped by category, so the category row is found first and
		// the service is then picked inside that row's own grid.
		View cat = row(fr.findViewById(R.id.fastreserve_listview), "日常保洁");
		clickItem(cat.findViewById(R.id.fastReserve_view_gridview), "日常保洁");
		return next(DetailFastReserveActivity_hx.class);
	}

	private static int orders(String sid) throws Exception {
		// Reads the count field orderumn1 of the state=1 order list; refused submissions must
		// leave it unchanged.
		return api("User-order.html?state=1&session_id=" + sid).getInt("orderumn1");
	}

	@Test
	public void orderACardPackageAndPayByBalance() throws Exception {
		String sid = login();
		OrderGeneratedActivity_1 o = buyPackage("实卡");
		assertEquals("张三", text(o, R.id.customer_name));
		assertEquals("广东广州天河区体育西路1号", text(o, R.id.customer_address));
		payWay(o, R.id.pay_value);
		assertEquals("余额支付", text(o, R.id.order_generated_pay_way_text));
		type(o, R.id.order_generated_custom_et_area, "80");
		click(o, R.id.order_generated_commit);
		// Paying by balance needs no payment screen: the order screen finishes and the app returns
		// to the main tabs.
		waitFor(() -> o.isFinishing());
		assertEquals("提交成功！", toast());
		MainActivity tabs = next(MainActivity.class);
		waitFor(() -> screen(tabs).contains("月度保洁套餐"));
		JSONObject order = api("User-order.html?state=3&session_id=" + sid).getJSONArray("order_list").getJSONObject(0);
		assertEquals("已支付", order.getString("pay_status"));
		assertEquals("实卡", order.getJSONArray("goods_list").getJSONObject(0).getString("attrs"));
		// The balance drops by the package price: 500.00 - 399.00 = 101.00.
		assertEquals("101.00", api("User-profile.html?session_id=" + sid).getJSONObject("info").getString("enableValue"));
		JSONObject cards = api("User-card.html?state=1&session_id=" + sid);
		// The state=1 card list now counts two cards, the first having the card type bought here.
		assertEquals("2", cards.getString("cardnum1"));
		assertEquals("实卡", cards.getJSONArray("card_list").getJSONObject(0).getString("card_type"));
	}

	@Test
	public void bookAServiceForADateAndSlot() throws Exception {
		String sid = login();
		OrderGeneratedActivity_2 o = bookService();
		// Three days ahead is a valid date, and pickDate's return is compared with the date field
		// to check the screen shows the same unpadded form.
		String day = pickDate(o, LocalDate.now().plusDays(3));
		assertEquals(day, text(o, R.id.order_generated_data));
		click(o, R.id.order_generated_PM);
		payWay(o, R.id.pay_way_weichat);
		type(o, R.id.order_generated_custom_et_area, "60");
		// The total is read before submitting so the payment screen can be compared with it.
		String price = text(o, R.id.order_generated_total_price);
		click(o, R.id.order_generated_commit);
		PayActivity pay = next(PayActivity.class);
		JSONObject order = api("User-order.html?state=2&session_id=" + sid).getJSONArray("order_list").getJSONObject(0);
		// The payment screen loads the order number asynchronously; it must match the newest
		// unpaid order from the state=2 list.
		waitFor(() -> text(pay, R.id.pay_code).equals(order.getString("order_sn")));
		assertEquals(price, text(pay, R.id.pay_total_price));
		// The booked date and the afternoon slot chosen through order_generated_PM are stored as
		// text in the goods attrs.
		assertTrue(order.getJSONArray("goods_list").getJSONObject(0).getString("attrs").contains("服务时间：" + day + ",上门时间：下午14:00-18:00"));
	}

	@Test
	public void aPastOrFullSlotIsRefused() throws Exception {
		String sid = login();
		LocalDate d = LocalDate.now().plusDays(4);
		// Three bookings through the API for goods 11 at 14 o'clock on day d leave that afternoon
		// slot full before the screen tries it.
		for (int i = 0; i < 3; i++) {
			get(API + "Order-new_done.html?goods_id=11&goods_type=3&number=1&card_type=3&payment_type=pay_cash&service_date=" + d
					+ "&service_time=14&address_id=5&session_id=" + sid);
		}
		// The count is taken after the direct bookings, so only the screen's attempt is measured.
		int before = orders(sid);
		OrderGeneratedActivity_2 o = bookService();
		String today = text(o, R.id.order_generated_data);
		// Yesterday is refused with a toast, and the date field keeps the day shown when the
		// screen opened.
		pickDate(o, LocalDate.now().minusDays(1));
		assertEquals("请选择有效日期！", toast());
		assertEquals(today, text(o, R.id.order_generated_data));
		pickDate(o, d);
		click(o, R.id.order_generated_commit);
		// Submitting without a time slot is refused with a toast.
		assertEquals("请选择服务时间！", toast());
		click(o, R.id.order_generated_PM);
		payWay(o, R.id.pay_way_alipay);
		type(o, R.id.order_generated_custom_et_area, "60");
		click(o, R.id.order_generated_commit);
		// The full-slot answer comes from the server, so the test waits for the toast.
		waitFor(() -> toast().startsWith("很抱歉"));
		assertEquals("很抱歉，该时间段已被其他客户预约完！请重新选择", toast());
		// No payment screen is started and the order count is unchanged.
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertEquals(before, orders(sid));
	}

	@Test
	public void quickBookAServiceWithARemark() throws Exception {
		String sid = login();
		DetailFastReserveActivity_hx d = quickBook();
		assertEquals("张三", text(d, R.id.customer_name));
		click(d, R.id.detailFast_beizhu_layout);
		PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
		((EditText) pop.getContentView().findViewById(R.id.pop_remark_edt)).setText("请带吸尘器");
		// Confirming the popup copies its text into the remark field of the booking screen.
		click(pop.getContentView().findViewById(R.id.pop_remark_ok));
		assertEquals("请带吸尘器", text(d, R.id.detailFast_goods_remark));
		String day = pickDate(d, LocalDate.now().plusDays(2));
		click(d, R.id.order_generated_AM);
		// Quick booking submits without a payment step and goes straight back to the main tabs.
		click(d, R.id.detailFast_commit_order);
		MainActivity tabs = next(MainActivity.class);
		waitFor(() -> screen(tabs).contains("2小时日常保洁"));
		JSONObject order = api("User-order.html?state=1&session_id=" + sid).getJSONArray("order_list").getJSONObject(0);
		// No payment way is chosen in quick booking, and the stored order is cash.
		assertEquals("现金支付", order.getString("pay_type"));
		JSONObject info = api("User-order_detail.html?order_id=" + order.getString("order_id") + "&session_id=" + sid).getJSONObject("info");
		assertEquals("请带吸尘器", info.getJSONObject("order_info").getString("meno"));
		JSONObject card = api("User-card.html?state=1&session_id=" + sid).getJSONArray("card_list").getJSONObject(0);
		// The card's act_time combines the picked date with the morning slot text.
		assertEquals(day + " 上午8:00-12:00", card.getString("act_time"));
	}

	@Test
	public void aGuestOrdersWithAnSmsCodeAndStaysLoggedIn() throws Exception {
		String phone = "13911112222";
		OrderGeneratedActivity_1 o = buyPackage("实卡");
		// Without a login the order screen shows the SMS phone block.
		assertEquals(View.VISIBLE, o.findViewById(R.id.get_sms_layout).getVisibility());
		click(o, R.id.customer_address_layout);
		guestAddress(phone);
		assertEquals("广东广州越秀区中山路8号", text(o, R.id.customer_address));
		type(o, R.id.get_sms_phone_edt, phone);
		click(o, R.id.order_generated_sms_no_received);
		// The code is produced by the backend, so the test waits until BackendServer holds one for
		// this phone and then types it.
		waitFor(() -> BackendServer.lastSmsCode(phone) != null);
		type(o, R.id.order_generated_sms_edt, BackendServer.lastSmsCode(phone));
		type(o, R.id.order_generated_custom_et_area, "90");
		payWay(o, R.id.pay_way_alipay);
		click(o, R.id.order_generated_commit);
		PayActivity pay = next(PayActivity.class);
		// A guest order logs the user in: the session id the app stored now belongs to a profile
		// with the guest's phone.
		String sid = AbSharedUtil.getString(app(), AbAppConfig.session_id);
		assertEquals(phone, api("User-profile.html?session_id=" + sid).getJSONObject("info").getString("mobile_phone"));
		// The guest pays the full 399.00 package price.
		waitFor(() -> text(pay, R.id.pay_total_price).equals("399.00"));
		// The payment screen shows the contact name from the address entered through guestAddress.
		assertTrue(screen(pay), screen(pay).contains("李四"));
	}

	@Test
	public void aGuestOrderNeedsTheRightSmsCodeAndNoMemberExtras() throws Exception {
		String phone = "13922223333";
		OrderGeneratedActivity_1 o = buyPackage("虚卡");
		click(o, R.id.pay_choose_coupon);
		// Coupons and balance payment are members-only, so both are refused with a toast.
		assertEquals("会员使用！", toast());
		click(o, R.id.order_generated_pay_way_layout);
		PayWayActivity_zhq pw = next(PayWayActivity_zhq.class);
		click(pw, R.id.pay_value);
		assertEquals("仅限会员", toast());
		// WeChat is accepted for a guest.
		click(pw, R.id.pay_way_weichat);
		type(o, R.id.order_generated_custom_et_area, "50");
		click(o, R.id.order_generated_commit);
		// The SMS checks come in order: first a code must have been requested, then one must be
		// typed.
		assertEquals("请获取验证码！", toast());
		type(o, R.id.get_sms_phone_edt, phone);
		click(o, R.id.order_generated_sms_no_received);
		waitFor(() -> BackendServer.lastSmsCode(phone) != null);
		click(o, R.id.order_generated_commit);
		assertEquals("请输入短信验证码!", toast());
		// Picks whichever of two fixed strings differs from the code actually sent, so the typed
		// code is wrong in every run.
		type(o, R.id.order_generated_sms_edt, "000000".equals(BackendServer.lastSmsCode(phone)) ? "111111" : "000000");
		click(o, R.id.order_generated_commit);
		waitFor(() -> "验证码错误".equals(toast()));
		assertFalse(o.isFinishing());
		// A wrong code logs nobody in and the order screen stays open.
		assertNull(AbSharedUtil.getString(app(), AbAppConfig.session_id));
		type(o, R.id.order_generated_sms_edt, BackendServer.lastSmsCode(phone));
		// The real code then lets the same screen go on to payment.
		click(o, R.id.order_generated_commit);
		next(PayActivity.class);
	}

	@Test
	public void chooseThePaymentMethod() throws Exception {
		String sid = login();
		OrderGeneratedActivity_1 o = buyPackage("虚卡");
		payWay(o, R.id.pay_way_weichat);
		assertEquals("微信", text(o, R.id.order_generated_pay_way_text));
		payWay(o, R.id.pay_way_alipay);
		assertEquals("支付宝", text(o, R.id.order_generated_pay_way_text));
		type(o, R.id.order_generated_custom_et_area, "70");
		click(o, R.id.order_generated_commit);
		PayActivity pay = next(PayActivity.class);
		// The chosen way is passed on to the payment screen.
		waitFor(() -> text(pay, R.id.pay_pay_way).equals("支付宝"));
		JSONObject order = api("User-order.html?state=2&session_id=" + sid).getJSONArray("order_list").getJSONObject(0);
		assertEquals(order.getString("order_sn"), text(pay, R.id.pay_code));
		// An Alipay order stays in the unpaid state=2 list until paid.
		assertEquals("未支付", order.getString("pay_status"));
		OrderGeneratedActivity_2 o2 = bookService();
		pickDate(o2, LocalDate.now().plusDays(3));
		click(o2, R.id.order_generated_PM);
		type(o2, R.id.order_generated_custom_et_area, "60");
		// The chooser is started directly, outside the booking screen, to set a pay-after-service
		// choice.
		PayWayChooseActivity_zhq choose = start(PayWayChooseActivity_zhq.class);
		click(choose, R.id.pay_way_afer_service);
		// The pay-after-service choice is kept in shared preferences as pay_cash and closes the
		// chooser.
		assertEquals("pay_cash", AbSharedUtil.getString(app(), AbAppConfig.pay_way));
		assertTrue(choose.isFinishing());
		// 先选现金再改余额：按在线支付提交
		assertEquals("现金支付", text(o2, R.id.order_generated_pay_way_text));
		payWay(o2, R.id.pay_value);
		click(o2, R.id.order_generated_commit);
		waitFor(() -> "提交成功！".equals(toast()));
		JSONObject paid = api("User-order.html?state=3&session_id=" + sid).getJSONArray("order_list").getJSONObject(0);
		assertEquals("1", api("User-order_detail.html?order_id=" + paid.getString("order_id") + "&session_id=" + sid)
				.getJSONObject("info").getJSONObject("order_info").getString("pay_method"));
	}

	@Test
	public void applyACoupon() throws Exception {
		String sid = login();
		OrderGeneratedActivity_1 o = buyPackage("虚卡");
		click(o, R.id.pay_choose_coupon);
		MyReceivedCouponActivity_zhq coupons = next(MyReceivedCouponActivity_zhq.class);
		// The coupon is picked by its code, after which the coupon screen closes.
		clickItem(coupons.findViewById(R.id.my_received_coupon_listView), "CP2024050708");
		assertTrue(coupons.isFinishing());
		// The coupon's value 10 lowers the total: 399.00 - 10 = 389.00.
		assertEquals("10", text(o, R.id.pay_coupon));
		assertEquals("389.00", text(o, R.id.order_generated_total_price));
		payWay(o, R.id.pay_value);
		type(o, R.id.order_generated_custom_et_area, "70");
		click(o, R.id.order_generated_commit);
		waitFor(() -> o.isFinishing());
		// 500.00 - 389.00 = 111.00, so the balance is charged the discounted price.
		assertEquals("111.00", api("User-profile.html?session_id=" + sid).getJSONObject("info").getString("enableValue"));
		JSONObject order = api("User-order.html?state=3&session_id=" + sid).getJSONArray("order_list").getJSONObject(0);
		JSONObject info = api("User-order_detail.html?order_id=" + order.getString("order_id") + "&session_id=" + sid).getJSONObject("info");
		assertEquals("389.00", info.getJSONObject("order_info").getString("order_price"));
		assertEquals("CP2024050708", info.getJSONObject("order_info").getString("coupon_sn"));
		JSONArray mine = api("User-coupon.html?session_id=" + sid).getJSONObject("info").getJSONArray("user_coupon_list");
		assertEquals("2", mine.getJSONObject(0).getString("status"));
	}

	@Test
	public void tooLittleBalanceIsRefused() throws Exception {
		String sid = login();
		get(API + "Order-new_done.html?goods_id=7&goods_type=1&number=1&card_type=3&payment_type=value&session_id=" + sid);
		int before = orders(sid);
		OrderGeneratedActivity_1 o = buyPackage("实卡");
		payWay(o, R.id.pay_value);
		type(o, R.id.order_generated_custom_et_area, "80");
		click(o, R.id.order_generated_commit);
		// The toast may be null until the refusal arrives, hence the null check before startsWith.
		waitFor(() -> toast() != null && toast().startsWith("余额不足"));
		assertEquals("余额不足（当前余额101.00元），请充值或选择其他支付方式", toast());
		// The screen stays open, no order is added and the balance keeps 101.00.
		assertFalse(o.isFinishing());
		assertEquals(before, orders(sid));
		assertEquals("101.00", api("User-profile.html?session_id=" + sid).getJSONObject("info").getString("enableValue"));
	}
}
