/*
 * Robolectric tests of paying orders and topping up the balance. Orders are placed straight
 * through the backend API with order, then paid either on PayActivity opened with the order id or
 * from a row of the orders tab through PayActivity2. WeChat and Alipay outcomes come from switches
 * on WXAPIFactory and PayTask; tests that turn one on reset it in finally, and tests that leave it
 * alone get a cancelled payment. Results are read back through orderInfo and balance, with
 * pay_status "1" after payment and "0" after a cancel, from a 500.00 starting balance.
 */
package com.bradano.jiashi51;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.bradano.jiashi51.activity.AddBalanceActivity;
import com.bradano.jiashi51.activity.MainActivity;
import com.bradano.jiashi51.activity.MyBalanceActivity_zhq;
import com.bradano.jiashi51.activity.MyOrederDetailActivity;
import com.bradano.jiashi51.activity.MyReceivedCouponActivity_zhq;
import com.bradano.jiashi51.activity.PayActivity;
import com.bradano.jiashi51.activity.PayActivity2;
import com.bradano.jiashi51.activity.PayWayActivity_zhq;
import com.bradano.jiashi51.alipay.sdk.pay.AliPayManager;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.wxapi.WXPayEntryActivity;
import com.bradano.jiashi51.wxapi.WXPayManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Test;

import backend.BackendServer;

public class PaymentTest extends AppTest {
	private static final String API = "http://www.homeservice.example/api.php/";

	/** Places an unpaid order as the order screens do; returns its info (order_id, order_sn, ...). */
	private static JSONObject order(String sid, String goodsId, String type) throws Exception {
		// Fixed parameters order one unit with card_type 3, address 5 and an area of 80; only the
		// goods and the payment type vary.
		return new JSONObject(get(API + "Order-new_done.html?session_id=" + sid + "&goods_id=" + goodsId
				+ "&goods_type=1&number=1&card_type=3&address_id=5&housing_area=80&payment_type=" + type)).getJSONObject("info");
	}

	private static JSONObject orderInfo(String sid, String orderId) throws Exception {
		return new JSONObject(get(API + "User-order_detail.html?session_id=" + sid + "&order_id=" + orderId))
				.getJSONObject("info").getJSONObject("order_info");
	}

	private static String balance(String sid) throws Exception {
		return new JSONObject(get(API + "User-profile.html?session_id=" + sid)).getJSONObject("info").getString("enableValue");
	}

	private PayActivity payScreen(String orderId) {
		// The order id travels to the screen as an Intent extra under AbAppConfig.order_id.
		return start(PayActivity.class, new Intent(app(), PayActivity.class).putExtra(AbAppConfig.order_id, orderId));
	}

	private static boolean shown(MainActivity main, int id) {
		// A tab counts as shown when its fragment is not hidden.
		return !main.getSupportFragmentManager().findFragmentById(id).isHidden();
	}

	private static void awaitStarted() {
		// peek leaves the started activity queued, so the following next call can still take it.
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
	}

	@Test
	public void payNewOrderWithWeChatShowsOrdersTab() throws Exception {
		String sid = login();
		MainActivity main = start(MainActivity.class);
		JSONObject o = order(sid, "7", "wxpay");
		// Set before paying so WeChat reports success; finally resets it even when an assertion
		// fails.
		WXAPIFactory.setPayResult(true);
		try {
			PayActivity pay = payScreen(o.getString("order_id"));
			assertEquals(o.getString("order_sn"), text(pay, R.id.pay_code));
			assertEquals("399.00", text(pay, R.id.pay_total_price));
			assertEquals("https", BackendServer.scheme("User-order_detail"));
			click(pay, R.id.pay_now);
			// Payment passes through WXPayManager and then WXPayEntryActivity, whose start is
			// awaited because it is queued later.
			next(WXPayManager.class);
			awaitStarted();
			next(WXPayEntryActivity.class);
			assertEquals("支付成功", toast());
			settle();
			// After success the main screen switches from home to the orders tab.
			assertTrue(shown(main, R.id.fragment_Myorder));
			assertFalse(shown(main, R.id.fragment_home));
			assertEquals("1", orderInfo(sid, o.getString("order_id")).getString("pay_status"));
		} finally {
			WXAPIFactory.setPayResult(false);
		}
	}

	@Test
	public void unpaidAnswersLeaveOrderUnpaid() throws Exception {
		String sid = login();
		MainActivity main = start(MainActivity.class);
		JSONObject wx = order(sid, "7", "wxpay"), ali = order(sid, "8", "alipy");
		// Without setPayResult, both the WeChat and the Alipay path answer with a cancel.
		click(payScreen(wx.getString("order_id")).findViewById(R.id.pay_now));
		next(WXPayManager.class);
		awaitStarted();
		next(WXPayEntryActivity.class);
		// The WeChat cancel toast ends with a space, unlike the Alipay one.
		assertEquals("取消支付 ", toast());
		click(payScreen(ali.getString("order_id")).findViewById(R.id.pay_now));
		next(AliPayManager.class);
		waitFor(() -> "取消支付".equals(toast()));
		settle();
		// A cancel starts no further screen and leaves home shown.
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertTrue(shown(main, R.id.fragment_home));
		assertEquals("0", orderInfo(sid, wx.getString("order_id")).getString("pay_status"));
		assertEquals("0", orderInfo(sid, ali.getString("order_id")).getString("pay_status"));
	}

	/** Opens the orders tab and returns its list once the orders have arrived. */
	private ListView ordersTab(MainActivity main) {
		// The orders tab is the second child of the tab group.
		click(((android.view.ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(1));
		ListView list = main.findViewById(R.id.my_order_listView);
		// More than two entries are needed before the first order row is reachable at index 1.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		return list;
	}

	private static View row(ListView list, int i) {
		// The list is measured and laid out at 480 by 4000 pixels so its rows exist as children
		// before getChildAt.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(i);
	}

	@Test
	public void payUnpaidOrderLaterWithBalanceAndCoupon() throws Exception {
		String sid = login();
		JSONObject o = order(sid, "8", "wxpay");
		MainActivity main = start(MainActivity.class);
		// The newest order sits at index 1.
		View first = row(ordersTab(main), 1);
		assertTrue(texts(first).contains(o.getString("order_sn")));
		// 订单详情没能取到：选优惠券什么也不做
		BackendServer.failNext("User-order_detail");
		click(first.findViewById(R.id.item_my_order_pay_status));
		PayActivity2 failed = next(PayActivity2.class);
		click(failed, R.id.pay_choose_coupon);
		// With no order detail loaded, the coupon button opens nothing.
		assertNull(shadowOf(app()).getNextStartedActivity());
		close(failed);
		click(first.findViewById(R.id.item_my_order_pay_status));
		PayActivity2 pay = next(PayActivity2.class);
		// Goods 8 costs 299.00.
		assertEquals("299.00", text(pay, R.id.pay_total_price));
		assertEquals("https", BackendServer.scheme("User-order_detail"));
		click(pay, R.id.pay_choose_pay_way_layout);
		click(next(PayWayActivity_zhq.class), R.id.pay_value);
		assertEquals("余额支付", text(pay, R.id.pay_pay_way));
		click(pay, R.id.pay_choose_coupon);
		MyReceivedCouponActivity_zhq coupons = next(MyReceivedCouponActivity_zhq.class);
		ListView cl = coupons.findViewById(R.id.my_received_coupon_listView);
		waitFor(() -> cl.getAdapter().getCount() > 0);
		cl.performItemClick(row(cl, 0), 0, 0);
		settle();
		// The coupon of 10 takes 299.00 to 289.00.
		assertEquals("289.00", text(pay, R.id.pay_total_price));
		click(pay, R.id.pay_now);
		// Balance payment finishes the screen at once, with no outside payment app.
		assertTrue(pay.isFinishing());
		assertEquals("https", BackendServer.scheme("Order-uindex_done"));
		JSONObject info = orderInfo(sid, o.getString("order_id"));
		assertEquals("1", info.getString("pay_status"));
		assertEquals("CP2024050708", info.getString("coupon_sn"));
		// 500.00 - 289.00 = 211.00 is left.
		assertEquals("211.00", balance(sid));
	}

	@Test
	public void payLaterWithAlipayOrTooLittleBalance() throws Exception {
		String sid = login();
		JSONObject big = order(sid, "10", "wxpay"), o = order(sid, "7", "alipy");
		MainActivity main = start(MainActivity.class);
		ListView list = ordersTab(main);
		// Orders are listed newest first, so the goods 10 order placed first is at index 2 and the
		// goods 7 order at index 1.
		click(row(list, 2).findViewById(R.id.item_my_order_pay_status));
		PayActivity2 pay = next(PayActivity2.class);
		click(pay, R.id.pay_choose_pay_way_layout);
		click(next(PayWayActivity_zhq.class), R.id.pay_value);
		click(pay, R.id.pay_now);
		// Goods 10 costs more than the 500.00 balance, so payment is refused and neither the order
		// nor the balance changes.
		assertTrue(toast().startsWith("余额不足"));
		assertEquals("0", orderInfo(sid, big.getString("order_id")).getString("pay_status"));
		assertEquals("500.00", balance(sid));
		PayTask.setPayResult(true);
		try {
			click(row(list, 1).findViewById(R.id.item_my_order_pay_status));
			PayActivity2 later = next(PayActivity2.class);
			click(later, R.id.pay_choose_pay_way_layout);
			// Leaving the chooser by its logo without a pick keeps the order's own Alipay method.
			click(next(PayWayActivity_zhq.class), R.id.common_iv_logo);
			assertEquals("支付宝", text(later, R.id.pay_pay_way));
			click(later, R.id.pay_now);
			next(AliPayManager.class);
			waitFor(() -> "支付成功".equals(toast()));
			settle();
			assertTrue(shown(main, R.id.fragment_Myorder));
			assertEquals("1", orderInfo(sid, o.getString("order_id")).getString("pay_status"));
		} finally {
			PayTask.setPayResult(false);
		}
	}

	@Test
	public void orderRowOpensDetails() throws Exception {
		String sid = login();
		JSONObject o = order(sid, "7", "wxpay");
		MainActivity main = start(MainActivity.class);
		ListView list = ordersTab(main);
		// Position 1 is the order row, the same index row uses.
		list.performItemClick(row(list, 1), 1, 0);
		MyOrederDetailActivity d = next(MyOrederDetailActivity.class);
		assertEquals(o.getString("order_sn"), text(d, R.id.pay_code));
		assertEquals("微信", text(d, R.id.pay_pay_way));
		assertEquals("￥399.00", text(d, R.id.pay_goods_price));
		assertEquals("月度保洁套餐", text(d, R.id.pay_goods_name));
		assertEquals("https", BackendServer.scheme("User-order_detail"));
		// The detail screen hides the pay button.
		assertEquals(View.GONE, d.findViewById(R.id.pay_now).getVisibility());
		click(d, R.id.common_iv_logo);
		assertTrue(d.isFinishing());
	}

	@Test
	public void topUpOnlineWithWeChat() throws Exception {
		String sid = login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.user_center_my_balance);
		MyBalanceActivity_zhq bal = next(MyBalanceActivity_zhq.class);
		assertEquals("500.00", text(bal, R.id.my_balance));
		click(bal, R.id.my_balance_recharge);
		AddBalanceActivity add = next(AddBalanceActivity.class);
		((EditText) add.findViewById(R.id.add_balance_edittext)).setText("100");
		click(add, R.id.add_balance_weichat);
		WXAPIFactory.setPayResult(true);
		try {
			click(add, R.id.add_balance_commit);
			next(WXPayManager.class);
			awaitStarted();
			next(WXPayEntryActivity.class);
			settle();
			assertTrue(add.isFinishing());
			// The balance screen refreshes to 500.00 + 100.00 = 600.00 after the top-up screen
			// closes.
			waitFor(() -> text(bal, R.id.my_balance).equals("600.00"));
			assertEquals("600.00", balance(sid));
		} finally {
			WXAPIFactory.setPayResult(false);
		}
	}

	@Test
	public void topUpNeedsAnAmount() throws Exception {
		String sid = login();
		click(start(MainActivity.class), R.id.user_center_my_balance);
		click(next(MyBalanceActivity_zhq.class), R.id.my_balance_recharge);
		AddBalanceActivity add = next(AddBalanceActivity.class);
		click(add, R.id.add_balance_commit);
		assertEquals("请输入充值金额!", toast());
		// An empty amount starts no payment.
		assertNull(shadowOf(app()).getNextStartedActivity());
		((EditText) add.findViewById(R.id.add_balance_edittext)).setText("50");
		click(add, R.id.add_balance_alipay);
		click(add, R.id.add_balance_commit);
		next(AliPayManager.class);
		waitFor(() -> "取消支付".equals(toast()));
		// A cancelled Alipay top-up keeps the screen open for another try.
		assertFalse(add.isFinishing());
		click(add, R.id.add_balance_cash);
		click(add, R.id.add_balance_commit);
		assertEquals("充值成功！", toast());
		// The cash top-up reports success but leaves the stored balance at 500.00.
		assertEquals("500.00", balance(sid));
	}
}
