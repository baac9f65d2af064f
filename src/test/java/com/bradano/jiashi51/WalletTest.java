/*
 * Drives the wallet screens reached from the Me tab: balance, recharge cards, points, the points
 * shop and coupons. Each change is checked on the screen at hand, in the backend's own answer read
 * through api(), and often on the Me tab held in main. Most tests enter through fromMe, which logs
 * in and keeps the session id that api() appends, so api() only reads this user's data after
 * fromMe or login. The expected figures assume the account starts each test with a balance of
 * 500.00 and 200 points, as the first balance and points tests assert.
 */
package com.bradano.jiashi51;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.bradano.jiashi51.activity.AddBalanceActivity;
import com.bradano.jiashi51.activity.AddBalanceActivity_zhq;
import com.bradano.jiashi51.activity.DetailGoodChoseCardActivity;
import com.bradano.jiashi51.activity.GetCouponsActivity_zhq;
import com.bradano.jiashi51.activity.GoodsActivity;
import com.bradano.jiashi51.activity.MainActivity;
import com.bradano.jiashi51.activity.MyBalanceActivity_zhq;
import com.bradano.jiashi51.activity.MyMemberCardActivity_zhq;
import com.bradano.jiashi51.activity.MyPointsActivity_zhq;
import com.bradano.jiashi51.activity.MyReceivedCouponActivity_zhq;
import com.bradano.jiashi51.activity.PointsShopActivity_zhq;
import com.bradano.jiashi51.util.AbAppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

public class WalletTest extends AppTest {
	/**
	 * Session id from login(); api() appends it to every direct backend read.
	 */
	private String sid;
	/**
	 * Kept so tests can check that the Me tab's balance and points follow changes made on later
	 * screens.
	 */
	private MainActivity main;

	/** Logged in, the Me tab open; clicks one of its entries. */
	private void fromMe(int entry) throws Exception {
		sid = login();
		main = start(MainActivity.class);
		// The Me tab is the fourth child, index 3, of the tab group; its fragment is looked up
		// only after this click.
		click(((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(3));
		Fragment me = main.getSupportFragmentManager().findFragmentById(R.id.fragment_Me);
		click(me.getView().findViewById(entry));
	}

	private JSONObject api(String endpoint) throws Exception {
		// The session id goes into the query string, so sid must be set first or the read is not
		// tied to the logged-in user.
		return new JSONObject(get("http://www.homeservice.example/api.php/" + endpoint + ".html?session_id=" + sid));
	}

	private static void item(Activity a, int list, int position) {
		item(a.findViewById(list), position);
	}

	private static void item(AdapterView<?> l, int position) {
		// The clicked view is the list child at the same index, which matches the adapter position
		// only while the list shows its first row at the top; the id argument is the position as
		// well.
		l.performItemClick(l.getChildAt(position), position, position);
		settle();
	}

	private static AdapterView<?> catPop(PointsShopActivity_zhq shop) throws Exception {
		// catListPop is private, so reflection reads it; shopSortsBySalesAndRefusesTooFewPoints
		// clicks the category button before calling this.
		Field f = PointsShopActivity_zhq.class.getDeclaredField("catListPop");
		f.setAccessible(true);
		return ((PopupWindow) f.get(shop)).getContentView().findViewById(R.id.pop_cat_listView);
	}

	private static String screen(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/**
	 * Set by cardTab so a test can read the balance screen again after the recharge screen has
	 * finished.
	 */
	private MyBalanceActivity_zhq balance;

	private AddBalanceActivity cardTab() throws Exception {
		// Path to the card tab: Me, then my balance, then recharge, then the card tab on the
		// add-balance screen.
		fromMe(R.id.user_center_my_balance);
		balance = next(MyBalanceActivity_zhq.class);
		click(balance, R.id.my_balance_recharge);
		AddBalanceActivity add = next(AddBalanceActivity.class);
		click(add, R.id.add_balance_card);
		return add;
	}

	private static void charge(Activity add, String sn, String pwd) {
		((EditText) add.findViewById(R.id.add_balance_card_sn)).setText(sn);
		((EditText) add.findViewById(R.id.add_balance_card_psd)).setText(pwd);
		click(add, R.id.add_balance_conmmon_righttv);
		// Blocks until the most recent dialog is no longer showing, so the toast or the finished
		// screen is ready when the caller asserts.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void balanceAndItsHistoryShow() throws Exception {
		fromMe(R.id.user_center_my_balance);
		MyBalanceActivity_zhq balance = next(MyBalanceActivity_zhq.class);
		// 500.00 is the starting balance that every later figure in this class builds on.
		assertEquals("500.00", text(balance, R.id.my_balance));
		String s = screen(balance);
		assertTrue(s, s.contains("-399.00") && s.contains("余额支付订单S2024050715") && s.contains("+899.00"));
	}

	@Test
	public void rechargeCardRaisesTheBalance() throws Exception {
		AddBalanceActivity add = cardTab();
		// One valid card: 500.00 + 100.00 = 600.00, which the backend, the balance screen and the
		// Me tab must all show.
		charge(add, "8888000011112222", "123456");
		assertTrue(add.isFinishing());
		assertEquals("600.00", api("User-value").getString("enableValue"));
		assertEquals("600.00", text(balance, R.id.my_balance));
		assertEquals("600.00", text(main, R.id.user_account_balance));
		String s = screen(balance);
		assertTrue(s, s.contains("+100.00") && s.contains("充值卡充值"));
	}

	@Test
	public void rechargeCardRules() throws Exception {
		AddBalanceActivity add = cardTab();
		// The order matters: the three rejected inputs must leave the balance at 500.00, so that
		// the one accepted card explains the whole rise.
		charge(add, "", "123456");
		assertEquals("请输入充值卡号!", toast());
		// Eleven digits are refused before any check against the backend, because the card number
		// must have 16 digits.
		charge(add, "88880000111", "123456");
		assertEquals("请输入充值卡上面的16位数字编号!", toast());
		charge(add, "8888000011112222", "111111");
		assertEquals("卡号或密码错误", toast());
		charge(add, "8888000033334444", "654321");
		// This card adds 200.00 (700.00 − 500.00); the same card used again is refused and the
		// balance stays at 700.00.
		assertEquals("700.00", api("User-value").getString("enableValue"));
		charge(add, "8888000033334444", "654321");
		assertEquals("该充值卡已使用", toast());
		assertEquals("700.00", api("User-value").getString("enableValue"));
	}

	@Test
	public void pointsAndTheirHistoryShow() throws Exception {
		fromMe(R.id.user_center_my_points);
		MyPointsActivity_zhq points = next(MyPointsActivity_zhq.class);
		assertEquals("200", text(points, R.id.my_points));
		String s = screen(points);
		assertTrue(s, s.contains("+161") && s.contains("购物赠送"));
		click(points, R.id.my_points_outgoings);
		// The filters behave as a radio group: checking outgoings unchecks all.
		assertTrue(((CheckedTextView) points.findViewById(R.id.my_points_outgoings)).isChecked());
		assertFalse(((CheckedTextView) points.findViewById(R.id.my_points_all)).isChecked());
		assertFalse(screen(points).contains("+161"));
		click(points, R.id.my_points_incomes);
		s = screen(points);
		// The two incomes, 161 + 39, add up to the 200 points shown above.
		assertTrue(s, s.contains("+161") && s.contains("+39"));
	}

	@Test
	public void redeemPointsForGoods() throws Exception {
		fromMe(R.id.user_center_my_points);
		MyPointsActivity_zhq points = next(MyPointsActivity_zhq.class);
		click(points, R.id.my_points_exchange);
		PointsShopActivity_zhq shop = next(PointsShopActivity_zhq.class);
		assertEquals("生活用品", text(shop, R.id.points_shop_cat));
		String s = screen(shop);
		// The opening category shows only its own goods; 保鲜盒三件套 must be absent until another
		// category is chosen.
		assertTrue(s, s.contains("环保洗洁精") && !s.contains("保鲜盒三件套"));
		item(shop, R.id.points_shop_listView, 1);
		GoodsActivity goods = next(GoodsActivity.class);
		assertEquals("环保洗洁精", text(goods, R.id.goods_name));
		assertEquals("100", text(goods, R.id.goods_need_points));
		click(((ViewGroup) goods.findViewById(R.id.goods_albums)).getChildAt(0));
		// Clicking an album image starts a page screen; its url extra is fetched directly to check
		// the goods description it shows.
		Intent page = shadowOf(app()).getNextStartedActivity();
		assertTrue(get(page.getStringExtra("url")).contains("500ml 环保洗洁精一瓶"));
		click(goods, R.id.goods_exchange);
		// The quantity starts at zero, so an exchange without pressing add is refused.
		assertEquals("请选择兑换数量", toast());
		click(goods, R.id.goods_add);
		click(goods, R.id.goods_add);
		assertEquals("2", text(goods, R.id.goods_buy_number));
		click(goods, R.id.goods_exchange);
		// Two units at 100 points each cost 200, which takes the 200 points down to 0.
		assertEquals("兑换成功，消耗200积分", toast());
		assertEquals("0", api("User-profile").getJSONObject("info").getString("enablePoint"));
		assertEquals("0", text(main, R.id.user_my_points));
		// Back on the points screen, the balance and the outgoings list must reload to show the
		// −200 exchange.
		back(points);
		assertEquals("0", text(points, R.id.my_points));
		click(points, R.id.my_points_outgoings);
		String s2 = screen(points);
		assertTrue(s2, s2.contains("-200") && s2.contains("积分兑换") && !s2.contains("+161"));
	}

	@Test
	public void shopSortsBySalesAndRefusesTooFewPoints() throws Exception {
		fromMe(R.id.user_center_my_points);
		click(next(MyPointsActivity_zhq.class), R.id.my_points_exchange);
		PointsShopActivity_zhq shop = next(PointsShopActivity_zhq.class);
		ViewGroup list = shop.findViewById(R.id.points_shop_listView);
		assertTrue(texts(list.getChildAt(1)).contains("环保洗洁精"));
		click(shop, R.id.points_shop_sales);
		// Two clicks on the sales sort are needed before 竹纤维抹布 becomes the second row.
		click(shop, R.id.points_shop_sales);
		assertTrue(texts(list.getChildAt(1)).contains("竹纤维抹布"));
		click(shop, R.id.points_shop_cat);
		// the category pop-up: 厨房用品
		item(catPop(shop), 1);
		assertEquals("厨房用品", text(shop, R.id.points_shop_cat));
		item(shop, R.id.points_shop_listView, 1);
		GoodsActivity goods = next(GoodsActivity.class);
		click(goods, R.id.goods_add);
		click(goods, R.id.goods_exchange);
		// One unit of this kitchen item costs 300, more than the 200 available, so the exchange is
		// refused and the points stay at 200.
		assertEquals("积分不足，兑换需要300积分", toast());
		assertEquals("200", api("User-profile").getJSONObject("info").getString("enablePoint"));
	}

	@Test
	public void myCouponsShow() throws Exception {
		fromMe(R.id.user_center_my_coupon);
		MyReceivedCouponActivity_zhq coupons = next(MyReceivedCouponActivity_zhq.class);
		String s = screen(coupons);
		assertTrue(s, s.contains("CP2024050708") && s.contains("未使用"));
	}

	@Test
	public void claimACoupon() throws Exception {
		fromMe(R.id.user_center_my_coupon);
		MyReceivedCouponActivity_zhq coupons = next(MyReceivedCouponActivity_zhq.class);
		click(coupons, R.id.common_righttv);
		GetCouponsActivity_zhq get = next(GetCouponsActivity_zhq.class);
		assertTrue(text(get, R.id.my_coupon_instruction).startsWith("使用说明"));
		item(get, R.id.my_coupon_GridView, 0);
		// The same coupon claimed twice: the first claim succeeds and the second is refused.
		assertEquals("领取成功", toast());
		item(get, R.id.my_coupon_GridView, 0);
		assertEquals("您已领取过该优惠券", toast());
		back(coupons);
		// The newly claimed coupon is taken as the first entry of the backend's list and must
		// appear beside the seeded CP2024050708.
		String sn = api("User-coupon").getJSONObject("info").getJSONArray("user_coupon_list").getJSONObject(0).getString("coupon_sn");
		String s = screen(coupons);
		assertTrue(s, s.contains(sn) && s.contains("CP2024050708"));
		// an order screen's coupon picker takes it
		MyReceivedCouponActivity_zhq pick = start(MyReceivedCouponActivity_zhq.class, new Intent(app(), MyReceivedCouponActivity_zhq.class)
				.putExtra(AbAppConfig.choose_coupon, AbAppConfig.choose_coupon));
		// Started with the choose_coupon extra, the list acts as a picker: choosing a coupon
		// finishes the screen.
		item(pick, R.id.my_received_coupon_listView, 0);
		assertTrue(pick.isFinishing());
	}

	@Test
	public void screensNothingOpensWorkWhenStarted() throws Exception {
		sid = login();
		// Screens opened here by start() rather than by navigation must still load and work
		// without a caller.
		AddBalanceActivity_zhq add = start(AddBalanceActivity_zhq.class);
		click(add, R.id.add_balance_card);
		charge(add, "8888000011112222", "123456");
		assertTrue(add.isFinishing());
		assertEquals("600.00", api("User-value").getString("enableValue"));
		assertEquals("我的会员卡", text(start(MyMemberCardActivity_zhq.class), R.id.common_stv_title));
		DetailGoodChoseCardActivity chose = start(DetailGoodChoseCardActivity.class, new Intent(app(), DetailGoodChoseCardActivity.class)
				.putExtra("json", "{\"card_type\":[\"实卡\",\"虚卡\"],\"service_area\":[]}"));
		// Row 1 picks the second card_type entry, 虚卡, which comes back as CardName with result
		// code 999.
		item(chose, R.id.chosecard_list, 1);
		assertEquals(999, shadowOf(chose).getResultCode());
		assertEquals("虚卡", shadowOf(chose).getResultIntent().getStringExtra("CardName"));
	}
}
