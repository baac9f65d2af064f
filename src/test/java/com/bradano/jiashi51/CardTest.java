/*
 * Robolectric tests that drive the order, service-card, booking and rating screens against
 * BackendServer and check both what the screens show and what the backend then reports over HTTP.
 * Each test logs in, may place extra orders or bookings through direct API calls, starts
 * MainActivity and clicks through the activities with the static helpers below. bookingScreen
 * chains several helpers to reach the booking screen for the first waiting card. The assertions
 * depend on backend data that exists before each test, such as card JS20240507000021 (card_id 21),
 * address 5 and one earlier order, so counts like 全部(2) after one new order include that data.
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
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradano.jiashi51.activity.ApppointmentActivity;
import com.bradano.jiashi51.activity.ApppointmentActivity_lsh;
import com.bradano.jiashi51.activity.EvaluationActivity_hx;
import com.bradano.jiashi51.activity.HouseworkDetailActivity_hx;
import com.bradano.jiashi51.activity.LookOrderListActivity;
import com.bradano.jiashi51.activity.MainActivity;
import com.bradano.jiashi51.activity.MyCommentActivity_zhq;
import com.bradano.jiashi51.activity.MyOrderActivity_zhq;
import com.bradano.jiashi51.activity.OrderPackagesListActivity;
import com.bradano.jiashi51.activity.OrderServiceActivity_zhq;
import com.bradano.jiashi51.activity.OrderServiceAdressActivity;
import com.bradano.jiashi51.activity.OrderServiceDetailActivity_zhq;
import com.bradano.jiashi51.bean.OrderService_zhq;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.util.AbAppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import backend.BackendServer;

public class CardTest extends AppTest {
	/**
	 * Base URL for the test's own direct API calls; the app's own requests are checked separately
	 * through BackendServer.scheme, which these tests expect to be "https".
	 */
	static final String API = "http://www.homeservice.example/api.php/";

	/**
	 * Always sends address_id=5. `more` is appended raw and unencoded, so it must begin with "&",
	 * as in "&service_date=" + day + "&service_time=1".
	 */
	private static String order(String sid, String goodsId, String pay, String more) throws Exception {
		return get(API + "Order-new_done.html?session_id=" + sid + "&goods_id=" + goodsId + "&payment_type=" + pay + "&address_id=5" + more);
	}

	/**
	 * Reads the whole window's decor view, not just one fragment.
	 */
	private static String screen(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/**
	 * Clicks the i-th child of the tab group; the tests use 1 for the orders fragment, 2 for the
	 * cards fragment and 3 for the tab holding the user-center entries.
	 */
	private static void tab(MainActivity main, int i) {
		click(((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(i));
	}

	/**
	 * Throws NullPointerException if no fragment is attached to that container.
	 */
	private static View fragment(MainActivity main, int id) {
		return main.getSupportFragmentManager().findFragmentById(id).getView();
	}

	/** 列表第 i 行（不算头部）正显示的视图 */
	private static View row(View list, int i) {
		ListView lv = (ListView) list;
		// Converts a data index into a child index by adding the headers and subtracting the first
		// visible position; with one header and nothing scrolled, i=0 is child 1. The result is
		// null when that row is off screen.
		return lv.getChildAt(lv.getHeaderViewsCount() + i - lv.getFirstVisiblePosition());
	}

	private static int rows(ListView lv) {
		// Data rows only; a count of 11 with one header and one footer gives 9.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** 手指从列表顶上往下拉，松手刷新 */
	private static void pullDown(View v) {
		// A finger goes down at y=10 and moves in ten 60-pixel steps to y=610, lifting 200 ms
		// later, which is a long enough drag to release into a refresh; settle then lets the
		// refresh run.
		long t = android.os.SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 610, 0));
		settle();
	}

	/** 点“加载更多”，等这一页的回答到来 */
	private static void loadMore(ListView lv) {
		// Builds the adapter's last item, the footer, with no convertView and treats its first
		// child as the load-more label.
		TextView more = (TextView) ((ViewGroup) lv.getAdapter().getView(lv.getCount() - 1, null, lv)).getChildAt(0);
		click(more);
		// The wait ends only once the label reads "加载更多" again, which is the text the page is
		// expected to show after it loads.
		waitFor(() -> more.getText().toString().equals("加载更多"));
	}

	private static void pickDate(Activity a, LocalDate d) {
		click(a, R.id.OrderTime_orderDate);
		DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so May (getMonthValue 5) is passed as 4.
		dlg.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		// The positive button must be clicked for the activity's date listener to run; updateDate
		// alone does not confirm the date.
		click(dlg.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	private static void rate(EvaluationActivity_hx ev, int attitude, int onTime, int quality, String text) {
		// Each star group has one child per star, so a score of n clicks child n-1; scores outside
		// 1 to the star count fail with a null child.
		click(((ViewGroup) ev.findViewById(R.id.score_group_star_layout1)).getChildAt(attitude - 1));
		click(((ViewGroup) ev.findViewById(R.id.score_group_star_layout2)).getChildAt(onTime - 1));
		click(((ViewGroup) ev.findViewById(R.id.score_group_star_layout3)).getChildAt(quality - 1));
		((EditText) ev.findViewById(R.id.evaluation_et_content)).setText(text);
		// The title bar's right text view submits the rating after the three scores and the text
		// have been set.
		click(ev, R.id.common_righttv);
	}

	/** 从卡片页进入种子卡 JS20240507000021 的“预约”，到预约服务页 */
	private OrderServiceAdressActivity bookingScreen(MainActivity main) {
		// Tab 2 holds the cards fragment; the waiting filter is chosen before the first row is
		// taken so that row is a card still open for booking.
		tab(main, 2);
		View cards = fragment(main, R.id.fragment_OrderService);
		click(cards.findViewById(R.id.order_service_waiting));
		click(row(cards.findViewById(R.id.order_service_listView), 0).findViewById(R.id.item_order_service_schedule));
		OrderPackagesListActivity pk = next(OrderPackagesListActivity.class);
		ListView pl = pk.findViewById(R.id.OrderPackagesList_listview);
		// Clicks the first package item in position 0, which opens the booking screen for that
		// item.
		pl.performItemClick(pl.getChildAt(0), 0, 0);
		return next(OrderServiceAdressActivity.class);
	}

	@Test
	public void ordersTabShowsOrdersByStateAndARowOpensItsService() throws Exception {
		String sid = login();
		// One new wxpay order of goods 8 sits next to the earlier paid order, giving 全部(2), 待支付(1)
		// and 已完成(1).
		order(sid, "8", "wxpay", "");
		MainActivity main = start(MainActivity.class);
		tab(main, 1);
		View orders = fragment(main, R.id.fragment_Myorder);
		String s = texts(orders);
		assertTrue(s, s.contains("全部(2)") && s.contains("待支付(1)") && s.contains("已完成(1)") && s.contains("已取消(0)"));
		// Confirms that the fragment fetched User-order over https.
		assertEquals("https", BackendServer.scheme("User-order"));
		click(orders.findViewById(R.id.my_order_waiting_payment));
		s = texts(orders);
		assertTrue(s, s.contains("家电清洁套餐") && s.contains("未支付") && !s.contains("S2024050715"));
		click(orders.findViewById(R.id.my_order_cancel));
		s = texts(orders);
		assertTrue(s, s.contains("暂无订单") && !s.contains("订单号"));
		click(orders.findViewById(R.id.my_order_finished));
		s = texts(orders);
		assertTrue(s, s.contains("订单号：S2024050715") && s.contains("已支付") && !s.contains("家电清洁套餐"));
		// The finished row's image opens the detail for that order's goods, which is id 7.
		click(row(orders.findViewById(R.id.my_order_listView), 0).findViewById(R.id.item_my_order_image));
		HouseworkDetailActivity_hx detail = next(HouseworkDetailActivity_hx.class);
		assertEquals("7", detail.getIntent().getStringExtra(AbAppConfig.goods_id));
		waitFor(() -> screen(detail).contains("月度保洁套餐"));
	}

	@Test
	public void myOrdersFromTheMeTabLoadNineAPage() throws Exception {
		String sid = login();
		// Nine new orders plus the earlier one make ten, one more than the first page of nine
		// holds.
		for (int i = 0; i < 9; i++) order(sid, "7", "wxpay", "");
		MainActivity main = start(MainActivity.class);
		tab(main, 3);
		click(main, R.id.user_center_all_orders);
		MyOrderActivity_zhq my = next(MyOrderActivity_zhq.class);
		assertEquals("全部(10)", text(my, R.id.my_order_all));
		ListView lv = my.findViewById(R.id.my_order_listView);
		assertEquals(9, rows(lv));
		// The next User-order call fails, so the load-more below leaves the list at nine rows and
		// the following click has to fetch page 2 again.
		BackendServer.failNext("User-order");
		loadMore(lv);
		assertEquals(9, rows(lv));
		// The footer is rebuilt to get its label for the retry; a second click after the tenth row
		// reports that there is no more data and adds nothing.
		View more = lv.getAdapter().getView(lv.getCount() - 1, null, lv);
		click(((ViewGroup) more).getChildAt(0));
		assertEquals(10, rows(lv));
		click(((ViewGroup) more).getChildAt(0));
		assertEquals("暂无更多数据！", toast());
		assertEquals(10, rows(lv));
	}

	@Test
	public void cardsTabAndMeTabShowCardsByState() throws Exception {
		String sid = login();
		// Paying with "value" creates a new card for goods 8, so two cards wait for booking.
		order(sid, "8", "value", "");
		MainActivity main = start(MainActivity.class);
		tab(main, 2);
		View cards = fragment(main, R.id.fragment_OrderService);
		String s = texts(cards);
		assertTrue(s, s.contains("全部(2)") && s.contains("待预约(2)") && s.contains("已预约(1)"));
		assertEquals("https", BackendServer.scheme("User-card"));
		assertTrue(s, s.contains("卡号：JS20240507000021") && s.contains("家电清洁套餐"));
		click(cards.findViewById(R.id.order_service_finished));
		s = texts(cards);
		// Under the finished filter only the earlier card remains and the new 家电清洁套餐 card drops
		// out.
		assertTrue(s, s.contains("卡号：JS20240507000021") && !s.contains("家电清洁套餐"));
		tab(main, 3);
		click(main, R.id.user_center_order_service);
		OrderServiceActivity_zhq mine = next(OrderServiceActivity_zhq.class);
		s = screen(mine);
		assertTrue(s, s.contains("全部(2)") && s.contains("家电清洁套餐") && s.contains("月度保洁套餐"));
	}

	@Test
	public void scheduleAVisitFromACardAndItsCountLeftDrops() throws Exception {
		String sid = login();
		MainActivity main = start(MainActivity.class);
		tab(main, 2);
		View cards = fragment(main, R.id.fragment_OrderService);
		click(row(cards.findViewById(R.id.order_service_listView), 0).findViewById(R.id.item_order_service_schedule));
		OrderPackagesListActivity pk = next(OrderPackagesListActivity.class);
		String s = screen(pk);
		// The label and the number are separate lines of the screen text, hence the "\n"; the card
		// starts with 3 of its 4 visits available.
		assertTrue(s, s.contains("日常保洁") && s.contains("总次数：\n4") && s.contains("可用次数：\n3"));
		assertEquals("https", BackendServer.scheme("User-card_reserve"));
		ListView pl = pk.findViewById(R.id.OrderPackagesList_listview);
		pl.performItemClick(pl.getChildAt(0), 0, 0);
		OrderServiceAdressActivity ad = next(OrderServiceAdressActivity.class);
		assertEquals("张三", text(ad, R.id.customer_name));
		assertEquals("https", BackendServer.scheme("User-reserve_item"));
		LocalDate d = LocalDate.now().plusDays(3);
		// A later date and a time slot are set first so that re-picking d shows whether changing
		// the date clears the chosen slot.
		pickDate(ad, d.plusDays(1));
		click(ad, R.id.OrderTime_orderTime_layout);
		pickDate(ad, d);
		assertEquals("", text(ad, R.id.OrderTime_orderTime_tv));
		// Formatted without zero padding, so month 5 and day 8 appear as -5-8, matching the date
		// text view and the service_time the backend returns.
		String day = d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
		assertEquals(day, text(ad, R.id.OrderTime_orderDate_tv));
		// With the slot empty, one tap fills the first slot, the morning.
		click(ad, R.id.OrderTime_orderTime_layout);
		assertEquals("上午8:00-12:00", text(ad, R.id.OrderTime_orderTime_tv));
		click(ad, R.id.order_adress_order);
		waitFor(() -> "预约成功！".equals(toast()));
		assertTrue(ad.isFinishing());
		// Closing the booking screen brings back the packages list, which reloads and shows one
		// fewer available visit, 3 to 2.
		waitFor(() -> screen(pk).contains("可用次数：\n2"));
		assertTrue(get(API + "User-card_reserve.html?session_id=" + sid + "&card_id=21").contains("\"keyongCount\":\"2\""));
		s = get(API + "User-card_reserve_info.html?session_id=" + sid + "&card_id=21");
		assertTrue(s, s.contains("\"service_time\":\"" + day + " 上午8:00-12:00\"") && s.contains("\"address_id\":\"5\""));
	}

	@Test
	public void aFirstBookingWithNoSavedAddressSendsTheEnteredOne() throws Exception {
		String sid = login();
		get(API + "Address-delete.html?session_id=" + sid + "&address_id=5");
		// Address 5 was deleted just above, so the booking screen has no saved address and the
		// address typed through guestAddress has to be sent with the booking.
		order(sid, "8", "pay_cash", "");
		MainActivity main = start(MainActivity.class);
		OrderServiceAdressActivity ad = bookingScreen(main);
		click(ad, R.id.customer_address_layout);
		guestAddress("13900000000");
		pickDate(ad, LocalDate.now().plusDays(3));
		click(ad, R.id.OrderTime_orderTime_layout);
		click(ad, R.id.order_adress_order);
		waitFor(() -> "预约成功！".equals(toast()));
		// Takes the first card in state 1, which the test expects to be the card it just booked.
		String card = new JSONObject(get(API + "User-card.html?session_id=" + sid + "&state=1")).getJSONArray("card_list").getJSONObject(0).getString("card_id");
		String s = get(API + "User-card_reserve_info.html?session_id=" + sid + "&card_id=" + card);
		assertTrue(s, s.contains("\"booking_address\":\"广东广州越秀区中山路8号\""));
	}

	@Test
	public void bookingNeedsASlotAValidDateAndAFreeSlot() throws Exception {
		String sid = login();
		LocalDate d = LocalDate.now().plusDays(5);
		String day = d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
		// Three bookings of goods 9 on day d in slot 1 are meant to fill the morning slot, so the
		// app's first slot choice below is refused.
		for (int i = 0; i < 3; i++) order(sid, "9", "value", "&service_date=" + day + "&service_time=1");
		MainActivity main = start(MainActivity.class);
		OrderServiceAdressActivity ad = bookingScreen(main);
		// Submitting before any slot is chosen is rejected with a toast, and no request is
		// checked.
		click(ad, R.id.order_adress_order);
		assertEquals("请选择服务时间!", toast());
		String before = text(ad, R.id.OrderTime_orderDate_tv);
		pickDate(ad, LocalDate.now().minusDays(1));
		assertEquals("请选择有效日期！", toast());
		// A date in the past is rejected and the date text keeps its earlier value.
		assertEquals(before, text(ad, R.id.OrderTime_orderDate_tv));
		pickDate(ad, d);
		click(ad, R.id.OrderTime_orderTime_layout);
		click(ad, R.id.order_adress_order);
		waitFor(() -> "很抱歉，该时间段已被其他客户预约完！请重新选择".equals(toast()));
		assertFalse(ad.isFinishing());
		// The refused booking leaves the screen open and the card's available count unchanged at
		// 3.
		assertTrue(get(API + "User-card_reserve.html?session_id=" + sid + "&card_id=21").contains("\"keyongCount\":\"3\""));
		// A second tap moves the slot on to the afternoon, which is still free.
		click(ad, R.id.OrderTime_orderTime_layout);
		assertEquals("下午14:00-18:00", text(ad, R.id.OrderTime_orderTime_tv));
		click(ad, R.id.order_adress_order);
		waitFor(() -> "预约成功！".equals(toast()));
		String s = get(API + "User-card_reserve_info.html?session_id=" + sid + "&card_id=21");
		assertTrue(s, s.contains("\"service_time\":\"" + day + " 下午14:00-18:00\""));
	}

	@Test
	public void rateAFinishedVisitFromTheCardsBookings() throws Exception {
		String sid = login();
		MainActivity main = start(MainActivity.class);
		tab(main, 2);
		View cards = fragment(main, R.id.fragment_OrderService);
		click(row(cards.findViewById(R.id.order_service_listView), 0).findViewById(R.id.item_order_service_look));
		LookOrderListActivity look = next(LookOrderListActivity.class);
		String s = screen(look);
		// The earlier booking is shown as done and offers a rating button.
		assertTrue(s, s.contains("服务项目：日常保洁") && s.contains("服务时间：2024-5-8 上午8:00-12:00")
				&& s.contains("服务地址：广东广州天河区体育西路1号") && s.contains("评价"));
		assertEquals("https", BackendServer.scheme("User-card_reserve_info"));
		click(row(look.findViewById(R.id.OrderPackagesList_listview), 0).findViewById(R.id.item_look_order_comment));
		EvaluationActivity_hx ev = next(EvaluationActivity_hx.class);
		rate(ev, 4, 5, 3, "阿姨很细心");
		waitFor(() -> "评论成功!".equals(toast()));
		waitFor(() -> screen(look).contains("已评价"));
		s = get(API + "Package-service_comments.html?id=7");
		// Scores 4, 5 and 3 are expected to be stored with "rank":"4".
		assertTrue(s, s.contains("阿姨很细心") && s.contains("\"rank\":\"4\""));
		s = get(API + "User-comment.html?session_id=" + sid + "&style=2&p=1&size=16");
		assertTrue(s, s.contains("\"content\":\"阿姨很细心\"") && s.contains("\"is_comment\":\"1\""));
	}

	@Test
	public void myReviewsShowVisitsToRateAndTheirScores() throws Exception {
		String sid = login();
		MainActivity main = start(MainActivity.class);
		tab(main, 3);
		click(main, R.id.user_center_my_comment);
		MyCommentActivity_zhq my = next(MyCommentActivity_zhq.class);
		String s = screen(my);
		assertTrue(s, s.contains("服务名称：日常保洁") && s.contains("家政师：李阿姨") && s.contains("服务时间：2024-5-8") && !s.contains("已评价"));
		click(row(my.findViewById(R.id.my_comment_listView), 0).findViewById(R.id.item_comment_comment));
		EvaluationActivity_hx ev = next(EvaluationActivity_hx.class);
		rate(ev, 5, 5, 5, "准时干净");
		// The list reloads after the rating, so its row shows the text and the score.
		waitFor(() -> screen(my).contains("已评价"));
		s = screen(my);
		assertTrue(s, s.contains("评价 :准时干净") && s.contains("评分 ：5"));
		// 又约了一次上门：下拉刷新后，这次未完成、未评分的预约用上刚评过的那一行
		String item = get(API + "User-reserve_item.html?session_id=" + sid + "&server_id=3&order_goods_id=30");
		get(API + "User-reserve.html?session_id=" + sid + "&booking_id=" + item.replaceAll(".*\"booking_id\":\"(\\d+)\".*", "$1")
				+ "&act_time=" + LocalDate.now().plusDays(2) + "&period=1&address_id=5");
		// The regex above keeps only the booking_id digits; since `.` does not match newlines, the
		// response has to be a single line for the replacement to yield just the id.
		ListView lv = my.findViewById(R.id.my_comment_listView);
		pullDown(lv);
		assertEquals(2, rows(lv));
		assertEquals("评价", ((TextView) row(lv, 0).findViewById(R.id.item_comment_comment)).getText().toString());
		assertEquals("", ((TextView) row(lv, 0).findViewById(R.id.item_comment_score)).getText().toString());
	}

	@Test
	public void ratingNeedsTextAFinishedVisitAndHappensOnce() throws Exception {
		String sid = login();
		LocalDate d = LocalDate.now().plusDays(2);
		String item = get(API + "User-reserve_item.html?session_id=" + sid + "&server_id=3&order_goods_id=30");
		String bid = item.replaceAll(".*\"booking_id\":\"(\\d+)\".*", "$1");
		get(API + "User-reserve.html?session_id=" + sid + "&booking_id=" + bid + "&act_time=" + d + "&period=1&address_id=5");
		// The visit booked above is still in the future, so its row comes first and the earlier
		// finished visit moves to row 1.
		MainActivity main = start(MainActivity.class);
		tab(main, 2);
		click(row(fragment(main, R.id.fragment_OrderService).findViewById(R.id.order_service_listView), 0)
				.findViewById(R.id.item_order_service_look));
		LookOrderListActivity look = next(LookOrderListActivity.class);
		View list = look.findViewById(R.id.OrderPackagesList_listview);
		click(row(list, 0).findViewById(R.id.item_look_order_comment));
		assertEquals("该项服务完成才可评价！", toast());
		// A rating refused by a toast must not start EvaluationActivity_hx.
		assertNull(shadowOf(app()).getNextStartedActivity());
		click(row(list, 1).findViewById(R.id.item_look_order_comment));
		EvaluationActivity_hx ev = next(EvaluationActivity_hx.class);
		// Submitting before any text is entered is refused, and no comment reaches the backend.
		click(ev, R.id.common_righttv);
		assertEquals("请输入评论内容！", toast());
		assertTrue(get(API + "Package-service_comments.html?id=7").contains("\"comments\":[]"));
		rate(ev, 3, 3, 3, "还可以");
		waitFor(() -> screen(look).contains("已评价"));
		click(row(list, 1).findViewById(R.id.item_look_order_comment));
		// A second rating of the same visit is refused by a toast and opens nothing.
		assertEquals("你已经评价该项服务！", toast());
		assertNull(shadowOf(app()).getNextStartedActivity());
		// 列表滚动时，显示已评价预约的行被拿去显示未完成的那条
		View reused = ((ListView) list).getAdapter().getView(0, row(list, 1), (ListView) list);
		// Row 1's view, now showing a rated visit, is passed in as convertView for row 0, so its
		// button text must be reset to "评价".
		assertEquals("评价", ((TextView) reused.findViewById(R.id.item_look_order_comment)).getText().toString());
	}

	@Test
	public void unroutedCardCopiesWorkWhenStartedDirectly() throws Exception {
		String sid = login();
		// Nine pay_cash orders of goods 8 plus the earlier card make ten cards, one more than the
		// first page of nine.
		for (int i = 0; i < 9; i++) order(sid, "8", "pay_cash", "");
		// Both activity classes share the order_service_listView layout id and are checked the
		// same way.
		for (Class<? extends Activity> c : java.util.List.of(ApppointmentActivity.class, ApppointmentActivity_lsh.class)) {
			Activity a = start(c);
			ListView lv = a.findViewById(R.id.order_service_listView);
			waitFor(() -> rows(lv) == 9);
			assertEquals("https", BackendServer.scheme("User-card"));
			// 加载更多失败后再点，仍取第 2 页
			BackendServer.failNext("User-card");
			loadMore(lv);
			// The failed load must not advance the page counter, so this second load still fetches
			// page 2 and adds the tenth card.
			loadMore(lv);
			waitFor(() -> rows(lv) == 10);
		}
		// The state-3 list is parsed with Gson so that a real card bean can be passed as the
		// AbAppConfig.goods extra, just as a list would pass it.
		OrderService_zhq cards = GsonHelper.getInstance().parser(get(API + "User-card.html?session_id=" + sid + "&state=3"), OrderService_zhq.class);
		Intent i = new Intent(app(), OrderServiceDetailActivity_zhq.class).putExtra(AbAppConfig.goods, cards.getCard_list().get(0));
		OrderServiceDetailActivity_zhq detail = start(OrderServiceDetailActivity_zhq.class, i);
		assertTrue(screen(detail).contains("编号：JS20240507000021"));
		assertEquals("https", BackendServer.scheme("User-card_reserve_info"));
		// The detail screen's comment button opens the card's packages list, which shows 3 visits
		// available.
		click(detail, R.id.order_detail_comment);
		OrderPackagesListActivity pk = next(OrderPackagesListActivity.class);
		waitFor(() -> screen(pk).contains("可用次数：\n3"));
	}
}
