package com.bradano.jiashi51;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.bradano.jiashi51.activity.AddBalanceActivity;
import com.bradano.jiashi51.activity.GetCouponsActivity_zhq;
import com.bradano.jiashi51.activity.GoodsActivity;
import com.bradano.jiashi51.activity.MainActivity;
import com.bradano.jiashi51.activity.MyBalanceActivity_zhq;
import com.bradano.jiashi51.activity.MyPointsActivity_zhq;
import com.bradano.jiashi51.activity.MyReceivedCouponActivity_zhq;
import com.bradano.jiashi51.activity.PointsShopActivity_zhq;

import org.json.JSONObject;
import org.junit.Test;

public class WalletTest extends AppTest {
	private String sid;

	/** Logged in, the Me tab open; clicks one of its entries. */
	private void fromMe(int entry) throws Exception {
		sid = login();
		MainActivity main = start(MainActivity.class);
		click(((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(3));
		Fragment me = main.getSupportFragmentManager().findFragmentById(R.id.fragment_Me);
		click(me.getView().findViewById(entry));
	}

	private JSONObject api(String endpoint) throws Exception {
		return new JSONObject(get("http://www.homeservice.example/api.php/" + endpoint + ".html?session_id=" + sid));
	}

	private static void item(Activity a, int list, int position) {
		ListView l = (ListView) a.findViewById(list);
		l.performItemClick(l.getChildAt(position), position, position);
		settle();
	}

	private static String screen(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	private AddBalanceActivity cardTab() throws Exception {
		fromMe(R.id.user_center_my_balance);
		MyBalanceActivity_zhq balance = next(MyBalanceActivity_zhq.class);
		click(balance, R.id.my_balance_recharge);
		AddBalanceActivity add = next(AddBalanceActivity.class);
		click(add, R.id.add_balance_card);
		return add;
	}

	private static void charge(Activity add, String sn, String pwd) {
		((EditText) add.findViewById(R.id.add_balance_card_sn)).setText(sn);
		((EditText) add.findViewById(R.id.add_balance_card_psd)).setText(pwd);
		click(add, R.id.add_balance_conmmon_righttv);
	}

	@Test
	public void balanceAndItsHistoryShow() throws Exception {
		fromMe(R.id.user_center_my_balance);
		MyBalanceActivity_zhq balance = next(MyBalanceActivity_zhq.class);
		assertEquals("500.00", text(balance, R.id.my_balance));
		String s = screen(balance);
		assertTrue(s, s.contains("-399.00") && s.contains("余额支付订单S2024050715") && s.contains("+899.00"));
	}

	@Test
	public void rechargeCardRaisesTheBalance() throws Exception {
		AddBalanceActivity add = cardTab();
		charge(add, "8888000011112222", "123456");
		assertTrue(add.isFinishing());
		assertEquals("600.00", api("User-value").getString("enableValue"));
		MyBalanceActivity_zhq balance = (MyBalanceActivity_zhq) shadowActivity(MyBalanceActivity_zhq.class);
		assertEquals("600.00", text(balance, R.id.my_balance));
		String s = screen(balance);
		assertTrue(s, s.contains("+100.00") && s.contains("充值卡充值"));
	}

	@Test
	public void rechargeCardRules() throws Exception {
		AddBalanceActivity add = cardTab();
		charge(add, "", "123456");
		assertEquals("请输入充值卡号!", toast());
		charge(add, "88880000111", "123456");
		assertEquals("请输入充值卡上面的16位数字编号!", toast());
		charge(add, "8888000011112222", "111111");
		assertEquals("卡号或密码错误", toast());
		charge(add, "8888000033334444", "654321");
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
		assertTrue(((CheckedTextView) points.findViewById(R.id.my_points_outgoings)).isChecked());
		assertFalse(((CheckedTextView) points.findViewById(R.id.my_points_all)).isChecked());
	}

	@Test
	public void redeemPointsForGoods() throws Exception {
		fromMe(R.id.user_center_my_points);
		MyPointsActivity_zhq points = next(MyPointsActivity_zhq.class);
		click(points, R.id.my_points_exchange);
		PointsShopActivity_zhq shop = next(PointsShopActivity_zhq.class);
		assertEquals("生活用品", text(shop, R.id.points_shop_cat));
		String s = screen(shop);
		assertTrue(s, s.contains("环保洗洁精") && !s.contains("保鲜盒三件套"));
		item(shop, R.id.points_shop_listView, 1);
		GoodsActivity goods = next(GoodsActivity.class);
		assertEquals("环保洗洁精", text(goods, R.id.goods_name));
		assertEquals("100", text(goods, R.id.goods_need_points));
		click(goods, R.id.goods_add);
		assertEquals("1", text(goods, R.id.goods_buy_number));
		click(goods, R.id.goods_exchange);
		assertEquals("兑换成功，消耗100积分", toast());
		assertEquals("100", api("User-profile").getJSONObject("info").getString("enablePoint"));
		resume(points);
		assertEquals("100", text(points, R.id.my_points));
		assertTrue(screen(points).contains("-100"));
	}

	@Test
	public void tooFewPointsAreRefused() throws Exception {
		fromMe(R.id.user_center_my_points);
		click(next(MyPointsActivity_zhq.class), R.id.my_points_exchange);
		PointsShopActivity_zhq shop = next(PointsShopActivity_zhq.class);
		click(shop, R.id.points_shop_cat);
		// the category pop-up: 厨房用品
		item(catPop(shop), 1);
		assertEquals("厨房用品", text(shop, R.id.points_shop_cat));
		item(shop, R.id.points_shop_listView, 1);
		GoodsActivity goods = next(GoodsActivity.class);
		click(goods, R.id.goods_exchange);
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
		assertEquals("领取成功", toast());
		item(get, R.id.my_coupon_GridView, 0);
		assertEquals("您已领取过该优惠券", toast());
		restart(coupons);
		String s = screen(coupons);
		assertTrue(s, s.contains("20") && s.contains("CP2024050708"));
	}
}
