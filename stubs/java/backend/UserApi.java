// Stand-in for the app's backend: cities, regions, login, users, addresses, balance, points, coupons and favourites.
package backend;

import static backend.Store.*;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Puts one handler per route name into the given map. Each handler takes the request parameters as
 * a Row. It reads or changes the shared tables in Store, usually after finding the caller from
 * session_id, and answers with a reply row.
 */
class UserApi {

	static void routes(Map<String, Function<Row, Object>> m) {
		m.put("Index-getCity", UserApi::getCity);
		m.put("Index-setCity", UserApi::setCity);
		m.put("Index-get_version", p -> Row.of("current_version", cfg.s("version")));
		m.put("Info-getRegion", p -> Row.of("status", 1, "region_list", where("regions", "parent_id", p.s("parent_id"))));
		m.put("Common-checkLogin", p -> user(p) != null ? ok("已登录") : err("登录已过期"));
		m.put("Home/Index-index", p -> Row.of("banner_list", tb("banners")));
		m.put("User-send_reg_code", UserApi::sendCode);
		m.put("User-do_reg", UserApi::doReg);
		m.put("User-login", UserApi::login);
		m.put("User-profile", UserApi::profile);
		m.put("User-get_userInfo", UserApi::profile);
		m.put("User-mobile", UserApi::mobile);
		m.put("User-updatePassword", UserApi::password);
		m.put("Address-index", UserApi::addresses);
		m.put("Address-add", UserApi::saveAddress);
		m.put("Address-edit", UserApi::saveAddress);
		m.put("Address-delete", UserApi::deleteAddress);
		m.put("Address-setDefault", UserApi::setDefault);
		m.put("Address-get_default", UserApi::getDefault);
		m.put("User-integral", p -> ledgerList(p, "point", "enablePoint"));
		m.put("User-value", p -> ledgerList(p, "value", "enableValue"));
		m.put("Exchange-index", UserApi::exchangeList);
		m.put("Exchange-info", UserApi::exchangeInfo);
		m.put("Exchange-exchange", UserApi::exchange);
		m.put("Order-order_recharge", UserApi::recharge);
		m.put("User-coupon", UserApi::coupons);
		m.put("User-get_coupon", UserApi::getCoupon);
		m.put("Cart-collect", UserApi::collect);
		m.put("User-collection", UserApi::collection);
	}

	// ---------- 城市 ----------
	static Object getCity(Row p) {
		List<Row> cities = new ArrayList<>();
		for (Row r : where("regions", "service", "1")) cities.add(r.pick("region_id", "region_name", "parent_id", "region_type"));
		return ok(Row.of("session_id", newSession().s("session_id"), "city_list", cities));
	}

	static Object setCity(Row p) {
		Row s = session(p), c = find("regions", "region_id", p.s("city_id"));
		if (s == null) return err("会话无效，请重试");
		if (c == null || !c.is("service", "1")) return err("该城市暂未开通服务");
		s.put("city_id", c.s("region_id"));
		return ok("切换城市成功");
	}

	// ---------- 登录 ----------
	static Object sendCode(Row p) {
		String mobile = p.s("mobile").trim();
		if (!mobile.matches("1\\d{10}")) return err("手机号码格式不正确");
		String code = String.format("%06d", RND.nextInt(1000000));
		Row s = newSession().p("mobile", mobile, "code", code);
		System.setProperty("backend.sms." + mobile, code);//交给短信网关（发件箱，见 BackendServer.lastSmsCode）
		return ok(Row.of("session_id", s.s("session_id")));
	}

	static Object doReg(Row p) {
		Row u = smsLogin(p, p.s("mobile").trim());
		if (u == null) return err("验证码错误");
		return ok(Row.of("session_id", p.s("session_id"), "user_id", u.s("user_id")));
	}

	static Object login(Row p) {
		Row u = find("users", "mobile_phone", p.s("mobile").trim());
		if (u == null || u.s("password").isEmpty() || !u.is("password", p.s("password"))) return err("手机号或密码错误");
		Row s = newSession().p("user_id", u.s("user_id"), "mobile", u.s("mobile_phone"));
		return ok(Row.of("session_id", s.s("session_id"), "user_id", u.s("user_id")));
	}

	static Object profile(Row p) {
		Row u = user(p);
		if (u == null) return needLogin();
		Row i = u.copy();
		i.remove("password");
		long unpaid = tb("orders").stream().filter(o -> o.is("user_id", u.s("user_id")) && o.is("order_type", "goods")
				&& o.is("pay_status", "0") && !o.is("order_status", "3")).count();
		Row s = session(p);
		String city = s.s("city_id").isEmpty() ? "76" : s.s("city_id");
		i.p("order_unpaid", String.valueOf(unpaid), "city_name", regionName(city));
		for (String k : new String[]{"sex", "birthday", "true_name", "email"}) i.putIfAbsent(k, "");
		return ok(i);
	}

	/** 会话是新号码的短信会话；按原号码 old_mobile 找到账户 */
	static Object mobile(Row p) {
		Row u = find("users", "mobile_phone", p.s("old_mobile").trim());
		if (u == null) return err("原手机号不存在");
		Row s = session(p);
		String m = p.s("mobile_phone").trim();
		if (s == null || s.s("code").isEmpty() || !s.is("code", p.s("reg_code").trim()) || !s.is("mobile", m)) return err("验证码错误");
		Row other = find("users", "mobile_phone", m);
		if (other != null && other != u) return err("该手机号已被使用");
		u.put("mobile_phone", m);
		return ok("修改成功");
	}

	static Object password(Row p) {
		Row u = user(p);
		if (u == null) return needLogin();
		if (!u.s("password").isEmpty() && !u.is("password", p.s("old_password"))) return err("原密码错误");
		String n = p.s("new_password");
		if (n.length() < 6) return err("新密码至少6位");
		if (!n.equals(p.s("cfm_password"))) return err("两次输入的密码不一致");
		u.put("password", n);
		return ok("密码修改成功");
	}

	// ---------- 地址 ----------
	static List<Row> myAddresses(Row u) {
		List<Row> l = new ArrayList<>();
		for (Row a : where("addresses", "user_id", u.s("user_id"))) {
			if (a.is("is_default", "1")) l.add(0, addr(a));
			else l.add(addr(a));
		}
		return l;
	}

	static Object addresses(Row p) {
		Row u = user(p);
		return u == null ? needLogin().p("list", new ArrayList<>()) : Row.of("status", 1, "list", myAddresses(u));
	}

	static Object saveAddress(Row p) {
		Row u = user(p);
		if (u == null) return needLogin();
		for (String k : new String[]{"true_name", "mobile", "province", "city", "district", "street"})
			if (p.s(k).trim().isEmpty()) return err("请填写完整的地址信息");
		Row a;
		if (p.s("address_id").isEmpty()) {
			a = Row.of("address_id", id(), "user_id", u.s("user_id"), "add_time", String.valueOf(now()), "is_default", "0");
			tb("addresses").add(a);
		} else {
			a = find("addresses", "address_id", p.s("address_id"));
			if (a == null || !a.is("user_id", u.s("user_id"))) return err("地址不存在");
		}
		for (String k : new String[]{"true_name", "mobile", "province", "city", "district", "street"}) a.put(k, p.s(k).trim());
		a.put("edit_time", String.valueOf(now()));
		if (p.is("is_default", "1") || where("addresses", "user_id", u.s("user_id")).size() == 1) makeDefault(a);
		return ok(p.s("address_id").isEmpty() ? "添加成功" : "修改成功");
	}

	static void makeDefault(Row a) {
		for (Row o : where("addresses", "user_id", a.s("user_id"))) o.put("is_default", o == a ? "1" : "0");
	}

	static Row myAddress(Row p, Row u) {
		Row a = find("addresses", "address_id", p.s("address_id"));
		return a != null && a.is("user_id", u.s("user_id")) ? a : null;
	}

	static Object deleteAddress(Row p) {
		Row u = user(p);
		if (u == null) return needLogin();
		Row a = myAddress(p, u);
		if (a == null) return err("地址不存在");
		tb("addresses").remove(a);
		List<Row> rest = where("addresses", "user_id", u.s("user_id"));
		if (a.is("is_default", "1") && !rest.isEmpty()) makeDefault(rest.get(0));
		return ok("删除成功");
	}

	static Object setDefault(Row p) {
		Row u = user(p);
		if (u == null) return needLogin();
		Row a = myAddress(p, u);
		if (a == null) return err("地址不存在");
		makeDefault(a);
		return ok("设置成功");
	}

	static Object getDefault(Row p) {
		Row u = user(p);
		for (Row a : u == null ? new ArrayList<Row>() : where("addresses", "user_id", u.s("user_id")))
			if (a.is("is_default", "1")) return ok(addr(a));
		return Row.of("status", 0, "info", null);
	}

	// ---------- 余额、积分 ----------
	static Object ledgerList(Row p, String kind, String total) {
		Row u = user(p);
		if (u == null) return needLogin().p(total, "0", "list", new ArrayList<>());
		return paged(Row.of("status", 1, total, u.s(total)), "list", ledgerOf(u, kind), p, 10);
	}

	static Object exchangeList(Row p) {
		List<Row> cats = where("cats", "kind", "exchange"), goods = new ArrayList<>();
		boolean byCat = cats.stream().anyMatch(c -> c.is("cat_id", p.s("cat_id")));
		for (Row g : tb("xgoods")) {
			if (byCat && !g.is("cat_id", p.s("cat_id"))) continue;
			Row c = find("cats", "cat_id", g.s("cat_id"));
			goods.add(g.pick("goods_id", "goods_name", "thumb_img", "market_price", "cat_id", "goods_number")
					.p("price", g.s("goods_price"), "point_get", "0", "buynum", g.i("buynum"), "cat_name", c == null ? "" : c.s("cat_name"), "goods_type", "exchange"));
		}
		ShopApi.sort(goods, p.s("sort"));
		List<Row> cl = new ArrayList<>();
		for (Row c : cats) cl.add(c.pick("cat_id", "cat_name", "parent_id").p("cat_type", "exchange"));
		return paged(Row.of("cat_list", cl), "goods_list", goods, p, 16);
	}

	static Object exchangeInfo(Row p) {
		Row g = find("xgoods", "goods_id", p.s("id"));
		if (g == null) return err("商品不存在").p("album_list", new ArrayList<>());
		List<Row> album = new ArrayList<>();
		album.add(Row.of("id", g.s("goods_id"), "goods_id", g.s("goods_id"), "thumb_img", g.s("thumb_img"), "original_img", g.s("original_img")));
		return Row.of("album_list", album, "goods_info", g.pick("goods_id", "goods_name", "goods_price", "desc", "goods_number")
				.p("content", "http://www.homeservice.example/api.php/Info-getContent.html?type=exchange&id=" + g.s("goods_id"), "hit", g.s("buynum")));
	}

	static Object exchange(Row p) {
		Row u = user(p), g = find("xgoods", "goods_id", p.s("id"));
		if (u == null) return needLogin();
		if (g == null) return err("商品不存在");
		int n = p.i("number"), cost = g.i("goods_price") * n;
		if (n < 1) return err("请选择兑换数量");
		if (g.i("goods_number") < n) return err("该商品库存不足");
		if (u.i("enablePoint") < cost) return err("积分不足，兑换需要" + cost + "积分");
		ledger(u, "point", -cost, g.s("goods_name"), "积分兑换", g.s("thumb_img"));
		g.p("goods_number", String.valueOf(g.i("goods_number") - n), "buynum", String.valueOf(g.i("buynum") + n));
		String sn = "EX" + time("yyyyMMdd") + id();
		tb("orders").add(Row.of("order_id", id(), "order_sn", sn, "user_id", u.s("user_id"), "order_type", "exchange",
				"add_time", time("yyyy-MM-dd HH:mm"), "order_price", "0.00", "order_point", String.valueOf(-cost), "pay_status", "1",
				"order_status", "1", "goods", new ArrayList<>(List.of(Row.of("goods_id", g.s("goods_id"), "name", g.s("goods_name"), "num", String.valueOf(n))))));
		return ok(Row.of("order_sn", sn, "pay_type", "积分兑换", "pay_info", "兑换成功，消耗" + cost + "积分"));
	}

	/** 充值：充值卡（立即到账），或支付宝/微信/现金（待支付，Pay-notify 到账） */
	static Object recharge(Row p) {
		Row u = user(p);
		if (u == null) return needLogin();
		if (!p.s("card_sn").isEmpty()) {
			Row c = find("rcards", "card_sn", p.s("card_sn").trim());
			if (c == null || !c.is("card_pwd", p.s("card_pwd").trim())) return err("卡号或密码错误");
			if (!c.s("used_by").isEmpty()) return err("该充值卡已使用");
			c.p("used_by", u.s("user_id"), "used_at", String.valueOf(now()));
			ledger(u, "value", c.d("value"), "余额充值", "充值卡充值", "");
			return ok("充值成功，到账" + Row.money(c.d("value")) + "元");
		}
		double cash = p.d("pay_cash");
		if (cash <= 0) return err("请输入正确的充值金额");
		String type = p.s("pay_type"), sn = "RC" + time("yyyyMMdd") + id();
		if (!type.equals("alipy") && !type.equals("wxpay") && !type.equals("other")) return err("请选择支付方式");
		Row o = Row.of("order_id", id(), "order_sn", sn, "user_id", u.s("user_id"), "order_type", "recharge", "add_time", time("yyyy-MM-dd HH:mm"),
				"order_price", Row.money(cash), "payment_type", type, "pay_status", "0", "order_status", "1", "goods", new ArrayList<>());
		tb("orders").add(o);
		return ok(Row.of("order_info", Row.of("id", o.s("order_id"), "order_sn", sn, "out_trade_no", sn, "user_id", u.s("user_id"),
				"user_name", u.s("user_name"), "price", o.s("order_price"), "name", "余额充值", "type", "recharge",
				"pay_type", ShopApi.payText(type), "notify_url", NOTIFY + sn, "add_time", o.s("add_time"), "time", String.valueOf(now()),
				"status", "1", "pay_status", o.s("pay_status"), "ip", "127.0.0.1")));
	}

	// ---------- 优惠券 ----------
	static Row userCoupon(Row c) {
		Row r = c.copy();
		if (r.is("status", "1") && r.i("end_time") < now()) r.p("status", "3", "status_info", "已过期");
		return r;
	}

	static Object coupons(Row p) {
		Row u = user(p);
		List<Row> offers = new ArrayList<>(), mine = new ArrayList<>();
		for (Row c : tb("coupons"))
			offers.add(Row.of("coupon_id", c.s("coupon_id"), "img", c.s("img"), "desc", c.s("desc"),
					"link", "http://www.homeservice.example/api.php/User-get_coupon.html?coupon_id=" + c.s("coupon_id") + "&session_id=" + p.s("session_id")));
		if (u != null) for (Row c : where("ucoupons", "user_id", u.s("user_id"))) mine.add(0, userCoupon(c));
		return Row.of("status", u == null ? 0 : 1, "info", paged(Row.of("coupon_info", cfg.s("coupon_info"), "coupon_list", offers), "user_coupon_list", mine, p, 20));
	}

	static Object getCoupon(Row p) {
		Row u = user(p), c = find("coupons", "coupon_id", p.s("coupon_id"));
		if (u == null) return needLogin();
		if (c == null) return err("优惠券不存在");
		for (Row r : where("ucoupons", "user_id", u.s("user_id")))
			if (r.is("coupon_id", c.s("coupon_id"))) return err("您已领取过该优惠券");
		LocalDate today = LocalDate.now(), end = today.plusDays(c.i("days"));
		long t0 = today.atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), t1 = end.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + 86399;
		tb("ucoupons").add(Row.of("id", id(), "user_id", u.s("user_id"), "coupon_id", c.s("coupon_id"), "coupon_sn", "CP" + time("yyMMdd") + seq,
				"coupon_value", c.s("value"), "coupon_type", "1", "coupon_special", c.s("desc"), "img", c.s("img"),
				"start_time", String.valueOf(t0), "end_time", String.valueOf(t1), "active_time", String.valueOf(now()), "add_time", String.valueOf(now()),
				"start_time_formated", today.toString(), "end_time_formated", end.toString(), "add_time_formated", today.toString(),
				"status", "1", "status_info", "未使用"));
		return ok("领取成功");
	}

	/** 可用的优惠券（没有给出时为 null） */
	static Row usableCoupon(Row u, String sn) {
		for (Row c : where("ucoupons", "user_id", u.s("user_id")))
			if (!sn.isEmpty() && c.is("coupon_sn", sn) && userCoupon(c).is("status", "1")) return c;
		return null;
	}

	// ---------- 收藏 ----------
	static Object collect(Row p) {
		Row u = user(p), g = find("goods", "goods_id", p.s("goods_id"));
		if (u == null) return needLogin();
		if (g == null) return err("商品不存在");
		for (Row f : where("favs", "user_id", u.s("user_id")))
			if (f.is("goods_id", g.s("goods_id"))) return ok("已收藏");
		tb("favs").add(Row.of("user_id", u.s("user_id"), "goods_id", g.s("goods_id"), "add_time", String.valueOf(now())));
		return ok("收藏成功");
	}

	static Object collection(Row p) {
		Row u = user(p);
		if (u == null) return needLogin();
		List<Row> l = new ArrayList<>();
		for (Row f : where("favs", "user_id", u.s("user_id"))) {
			Row g = find("goods", "goods_id", f.s("goods_id"));
			if (g != null) l.add(0, g.pick("goods_id", "goods_name", "thumb_img", "market_price").p("price", ShopApi.price(g),
					"desc", g.s("description"), "is_open", "1", "user_id", f.s("user_id"), "add_time", f.s("add_time")));
		}
		return ok(Row.of("collection_list", l));
	}
}
