// Stand-in for the app's backend: the catalogue (packages, single services, promotions), orders and payment.
package backend;

import static backend.Store.*;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class ShopApi {

	static void routes(Map<String, Function<Row, Object>> m) {
		m.put("Package-index", ShopApi::index);
		m.put("Package-promotion", ShopApi::promotion);
		m.put("Package-service_single", ShopApi::single);
		m.put("Package-service_book", ShopApi::serviceBook);
		m.put("Package-info", ShopApi::info);
		m.put("Package-deal_services", ShopApi::dealServices);
		m.put("Order-new_done", ShopApi::newDone);
		m.put("Order-uindex_done", ShopApi::payOrder);
		m.put("Pay-notify", ShopApi::notifyPaid);
		m.put("User-order", ShopApi::orders);
		m.put("User-order_detail", ShopApi::detail);
	}

	// ---------- 商品 ----------
	static boolean promoLive(Row g) {
		LocalDate t = LocalDate.now(), a = date(g.s("promote_start_date")), b = date(g.s("promote_end_date"));
		return g.is("is_promote", "1") && a != null && b != null && !t.isBefore(a) && !t.isAfter(b);
	}

	/** 现价（促销期内为促销价） */
	static String price(Row g) {
		return promoLive(g) ? g.s("promote_price") : g.s("price");
	}

	static String catName(String id) {
		Row c = find("cats", "cat_id", id);
		return c == null ? "" : c.s("cat_name");
	}

	static List<Row> cats(String kind) {
		List<Row> l = new ArrayList<>();
		for (Row c : where("cats", "kind", kind)) l.add(c.pick("cat_id", "cat_name", "parent_id", "thumb_img", "sort_order").p("cat_type", kind));
		return l;
	}

	/** 会话选了城市时，只给该城市可用的商品 */
	static boolean inCity(Row g, Row p) {
		Row s = session(p);
		String city = s == null ? "" : s.s("city_id");
		return city.isEmpty() || g.s("cities").isEmpty() || Arrays.asList(g.s("cities").split(",")).contains(city);
	}

	static Row item(Row g) {
		return g.pick("goods_id", "goods_name", "goods_short", "goods_type", "cat_id", "market_price", "description", "thumb_img", "goods_img",
				"point_get", "is_promote", "promote_price", "sort_order", "goods_number", "buynum")
				.p("price", price(g), "cat_name", catName(g.s("cat_id")), "is_open", "1");
	}

	/** sort = "字段,asc|desc" */
	static void sort(List<Row> l, String sort) {
		String[] a = (sort.contains(",") ? sort : "sort_order,asc").split(",");
		Comparator<Row> c = Comparator.comparingDouble(r -> r.d(a[0]));
		l.sort(a[1].equalsIgnoreCase("desc") ? c.reversed() : c);
	}

	static Object index(Row p) {
		String kw = p.s("keyword").trim();
		List<Row> l = new ArrayList<>();
		for (Row g : tb("goods")) {
			if (!inCity(g, p)) continue;
			if (!kw.isEmpty() ? !(g.s("goods_name") + g.s("description") + catName(g.s("cat_id"))).contains(kw)
					: !g.is("goods_type", "1") || p.i("cat_id") > 0 && !g.is("cat_id", p.s("cat_id"))) continue;
			l.add(item(g).p("desc", g.s("description")));
		}
		sort(l, p.s("sort"));
		return paged(Row.of("cat_list", cats("package")), "goods_list", l, p, 10);
	}

	static Object promotion(Row p) {
		List<Row> l = new ArrayList<>(), cl = cats("package");
		cl.addAll(cats("service"));
		for (Row g : tb("goods")) {
			if (!promoLive(g) || p.i("cat_id") > 0 && !g.is("cat_id", p.s("cat_id"))) continue;
			long end = date(g.s("promote_end_date")).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
			l.add(item(g).p("discount", g.s("discount"), "promote_start_date", g.s("promote_start_date"),
					"promote_end_date", g.s("promote_end_date"), "promote_lefttime", (int) (end - now())));
		}
		sort(l, p.s("sort"));
		return paged(Row.of("cat_list", cl), "goods_list", l, p, 10);
	}

	/** 单次服务：服务分类（attr_info）和该分类的商品 */
	static Object single(Row p) {
		List<Row> cl = cats("service"), l = new ArrayList<>();
		boolean byCat = cl.stream().anyMatch(c -> c.is("cat_id", p.s("cat_id")));
		for (Row g : tb("goods"))
			if (g.is("goods_type", "3") && inCity(g, p) && (!byCat || g.is("cat_id", p.s("cat_id")))) l.add(item(g));
		sort(l, p.s("sort"));
		return paged(Row.of("attr_info", cl), "goods_list", l, p, 6);
	}

	/** 快速预约：按服务分类列出单次服务 */
	static Object serviceBook(Row p) {
		Row s = session(p);
		String city = s == null || s.s("city_id").isEmpty() ? "76" : s.s("city_id");
		Row c = find("regions", "region_id", city);
		List<Row> cl = new ArrayList<>();
		for (Row cat : cats("service")) {
			List<Row> gl = new ArrayList<>();
			for (Row g : where("goods", "cat_id", cat.s("cat_id")))
				if (g.is("goods_type", "3") && inCity(g, p))
					gl.add(g.pick("goods_id", "goods_short", "goods_name", "thumb_img", "goods_img", "cat_id")
							.p("goods_price", price(g), "desc", g.s("description"), "batch", ""));
			if (!gl.isEmpty()) cl.add(cat.p("goods_list", gl));
		}
		return ok(Row.of("province", c == null ? 0 : c.i("parent_id"), "city", Integer.parseInt(city), "district", 0, "cat_list", cl));
	}

	static Object info(Row p) {
		Row g = find("goods", "goods_id", p.s("id")), u = user(p);
		if (g == null) return err("商品不存在").p("album_list", new ArrayList<>(), "goods_comments", new ArrayList<>(), "service_comments", new ArrayList<>());
		List<Row> album = new ArrayList<>(), gc = new ArrayList<>(), sc = CardApi.comments(g.s("goods_id")), area = new ArrayList<>();
		album.add(Row.of("thumb_img", g.s("thumb_img"), "original_img", g.s("goods_img")));
		int rank = 0;
		for (Row c : sc) {
			gc.add(Row.of("id", c.s("id"), "uid", c.s("user_id"), "user_name", c.s("user_name"), "content", c.s("content"),
					"add_time", c.s("add_time"), "order_goods_id", c.s("order_goods_id")));
			rank += c.i("rank");
		}
		Row s = session(p);
		String city = s == null || s.s("city_id").isEmpty() ? "76" : s.s("city_id");
		for (Row r : where("regions", "parent_id", city)) area.add(r.pick("region_id", "region_name").p("prompt", ""));
		boolean fav = u != null && where("favs", "user_id", u.s("user_id")).stream().anyMatch(f -> f.is("goods_id", g.s("goods_id")));
		boolean live = promoLive(g);
		long left = live ? date(g.s("promote_end_date")).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - now() : 0;
		Row gi = g.pick("goods_id", "goods_name", "goods_type", "cat_id", "market_price", "goods_number", "point_get", "promote_price",
				"promote_start_date", "promote_end_date").p("goods_price", price(g), "is_promote", live ? "1" : "0", "promote_status", live ? "1" : "0",
				"promote_start", live ? 1 : 0, "promote_lefttime", (int) left, "is_collected", fav ? 1 : 0,
				"avg_comment_rank", sc.isEmpty() ? 0 : rank / sc.size(), "save", Math.max(0, g.d("market_price") - Double.parseDouble(price(g))),
				"content", g.s("goods_img"), "goods_unit", "次", "type_id", g.s("goods_type"));
		List<String> cardTypes = g.is("goods_type", "1") ? List.of("实卡", "虚卡") : List.of("虚卡");
		Row attr = Row.of("card_type", cardTypes, "service_time", List.of(CardApi.slotText("1"), CardApi.slotText("2")),
				"service_area", area, "batch", "", "service_date", "");
		int n = Math.min(3, sc.size());//详情页只给最新的几条评价
		return Row.of("album_list", album, "goods_comments", gc.subList(0, n), "service_comments", sc.subList(0, n), "attr_list", attr, "goods_info", gi);
	}

	// ---------- 下单 ----------
	static String payText(String type) {
		switch (type) {
			case "alipy": return "支付宝";
			case "wxpay": return "微信";
			case "value": return "余额支付";
			case "pay_cash": return "现金支付";
			default: return "在线支付";
		}
	}

	/** 建订单和订单商品，并为订单商品发服务卡 */
	static Row order(Row u, Row g, int num, double total, Row a, Row p, String payment, String cardType) {
		String oid = id();
		Row line = Row.of("id", id(), "order_id", oid, "goods_id", g.s("goods_id"), "goods_type", g.s("goods_type"), "name", g.s("goods_name"),
				"price", price(g), "num", String.valueOf(num), "attrs", p.s("attrs").isEmpty() ? cardType : p.s("attrs"), "thumb_img", g.s("thumb_img"),
				"goods_img", g.s("goods_img"), "cat_name", catName(g.s("cat_id")), "act_time", "", "period", "");
		line.put("order_goods_id", line.s("id"));
		Row o = Row.of("order_id", oid, "order_sn", "S" + time("yyyyMMdd") + oid, "user_id", u.s("user_id"), "order_type", "goods",
				"add_time", time("yyyy-MM-dd HH:mm"), "order_price", Row.money(total), "coupon_sn", "", "coupon_value", "0",
				"useValue", "0.00", "total_fee", Row.money(total), "payment_type", payment, "pay_method", p.s("pay_method"), "pay_status", "0",
				"pay_time", "", "order_status", "1", "true_name", a.s("true_name"), "mobile_phone", a.s("mobile"), "province", a.s("province"),
				"city", a.s("city"), "district", a.s("district"), "street", a.s("street"), "housing_area", p.s("housing_area"),
				"meno", p.s("meno").isEmpty() ? p.s("content") : p.s("meno"), "order_point", String.valueOf(g.i("point_get") * num),
				"goods", new ArrayList<>(List.of(line)));
		tb("orders").add(o);
		g.put("buynum", String.valueOf(g.i("buynum") + num));
		CardApi.issue(o, line, g, cardType);
		return o;
	}

	static void useCoupon(Row o, Row cp) {
		if (cp == null) return;
		o.p("coupon_sn", cp.s("coupon_sn"), "coupon_value", cp.s("coupon_value"));
		cp.p("status", "2", "status_info", "已使用", "used_time", String.valueOf(now()));
	}

	/** 已支付：记支付时间，充值单入余额，商品单送积分 */
	static void paid(Row o) {
		o.p("pay_status", "1", "pay_time", time("yyyy-MM-dd HH:mm"));
		Row u = find("users", "user_id", o.s("user_id"));
		if (o.is("order_type", "recharge")) ledger(u, "value", o.d("order_price"), "余额充值", payText(o.s("payment_type")) + "充值", "");
		else if (o.i("order_point") > 0) {
			Row line = CardApi.lines(o).get(0);
			ledger(u, "point", o.i("order_point"), line.s("name"), "购物赠送", line.s("thumb_img"));
		}
	}

	/** 余额支付：扣余额、记账、置已支付 */
	static void payByValue(Row o, Row u) {
		double v = o.d("order_price");
		Row line = CardApi.lines(o).get(0);
		if (v > 0) ledger(u, "value", -v, line.s("name"), "余额支付订单" + o.s("order_sn"), line.s("thumb_img"));
		o.p("payment_type", "value", "useValue", Row.money(v), "total_fee", "0");
		paid(o);
	}

	static String lowBalance(Row u) {
		return "余额不足（当前余额" + u.s("enableValue") + "元），请充值或选择其他支付方式";
	}

	static Object newDone(Row p) {
		String mk = p.s("mobile_phone").isEmpty() ? "mobile" : "mobile_phone", type = p.s("payment_type");
		Row u = loginUser(p, mk), g = find("goods", "goods_id", p.s("goods_id"));
		if (u == null) return err(p.s("code").isEmpty() ? "请先登录" : "验证码错误");
		if (g == null) return err("商品不存在");
		if (!List.of("alipy", "wxpay", "value", "pay_cash").contains(type)) return err("请选择支付方式");
		boolean single = g.is("goods_type", "3");
		String period = CardApi.period(p.s("service_time")), e = single ? CardApi.slotError(p.s("service_date"), period) : null;
		if (e != null) return err(e);
		Row a = addrFrom(p, u, mk, "address"), cp = UserApi.usableCoupon(u, p.s("coupon_sn"));
		if (!p.s("coupon_sn").isEmpty() && cp == null) return err("优惠券不可用");
		int num = Math.max(1, p.i("number"));
		double total = Math.max(0, Double.parseDouble(price(g)) * num - (cp == null ? 0 : cp.d("coupon_value")));
		if (type.equals("value") && u.d("enableValue") < total) return err(lowBalance(u));
		Row o = order(u, g, num, total, a, p, type, p.is("card_type", "2") ? "实卡" : "虚卡");
		useCoupon(o, cp);
		if (single) CardApi.schedule(CardApi.booking(find("cards", "order_id", o.s("order_id")), g.s("cat_id")), p.s("service_date"), period, a);
		if (type.equals("value")) payByValue(o, u);
		return ok(o.pick("order_id", "order_sn", "order_price", "total_fee", "useValue", "coupon_sn", "user_id")
				.p("pay_type", payText(type), "enableValue", u.s("enableValue")));
	}

	/** 快速预约：建单次服务订单（上门付款）及预约 */
	static Object dealServices(Row p) {
		Row u = loginUser(p, "phone"), g = find("goods", "goods_id", p.s("id"));
		if (u == null) return err(p.s("code").isEmpty() ? "请先登录" : "验证码错误");
		if (g == null) return err("服务不存在");
		String period = CardApi.period(p.s("period")), e = CardApi.slotError(p.s("service_start"), period);
		if (e != null) return err(e);
		Row a = addrFrom(p, u, "phone", "address");
		if (a.s("true_name").isEmpty() || a.s("street").isEmpty()) return err("请填写联系人和服务地址");
		int num = Math.max(1, p.i("num"));
		Row o = order(u, g, num, Double.parseDouble(price(g)) * num, a, p, "pay_cash", "虚卡");
		CardApi.schedule(CardApi.booking(find("cards", "order_id", o.s("order_id")), g.s("cat_id")), p.s("service_start"), period, a);
		return ok("预约成功");
	}

	static Row myOrder(Row u, String k, String v) {
		Row o = find("orders", k, v);
		return o != null && o.is("user_id", u.s("user_id")) && o.is("order_type", "goods") ? o : null;
	}

	/** 为已有订单付款（可再选优惠券）；余额支付当场结清 */
	static Object payOrder(Row p) {
		Row u = user(p);
		if (u == null) return needLogin();
		Row o = myOrder(u, "order_sn", p.s("order_sn"));
		String type = p.s("payment_type");
		if (o == null) return err("订单不存在");
		if (o.is("pay_status", "1")) return err("该订单已支付");
		if (o.is("order_status", "3")) return err("该订单已取消");
		if (!List.of("alipy", "wxpay", "value", "pay_cash").contains(type)) return err("请选择支付方式");
		Row cp = o.s("coupon_sn").isEmpty() ? UserApi.usableCoupon(u, p.s("coupon_sn")) : null;
		if (!p.s("coupon_sn").isEmpty() && o.s("coupon_sn").isEmpty() && cp == null) return err("优惠券不可用");
		double total = Math.max(0, o.d("order_price") - (cp == null ? 0 : cp.d("coupon_value")));
		if (type.equals("value") && u.d("enableValue") < total) return err(lowBalance(u));
		useCoupon(o, cp);
		o.p("order_price", Row.money(total), "total_fee", Row.money(total), "payment_type", type);
		if (type.equals("value")) payByValue(o, u);
		return ok(type.equals("value") ? "支付成功" : "订单已提交");
	}

	/** 支付宝/微信的支付结果通知（由支付替身在测试设为已支付时调用） */
	static Object notifyPaid(Row p) {
		Row o = find("orders", "order_sn", p.s("order_sn"));
		if (o == null) return err("订单不存在");
		if (o.is("pay_status", "0")) paid(o);
		return ok("success");
	}

	static Row orderItem(Row o) {
		List<Row> gl = new ArrayList<>();
		for (Row l : CardApi.lines(o)) gl.add(l.copy());
		return o.pick("order_id", "order_sn", "add_time", "pay_time", "order_type").p("contract_id", "", "pay_type", payText(o.s("payment_type")),
				"pay_status", o.is("pay_status", "1") ? "已支付" : "未支付", "order_status", o.is("order_status", "3") ? "订单已取消" : "订单已确认", "goods_list", gl);
	}

	static Object orders(Row p) {
		Row u = user(p);
		if (u == null) return needLogin();
		List<List<Row>> by = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
		for (Row o : where("orders", "user_id", u.s("user_id"))) {
			if (!o.is("order_type", "goods")) continue;
			boolean cancel = o.is("order_status", "3"), paid = o.is("pay_status", "1");
			for (int i = 0; i < 4; i++)
				if (i == 0 || i == 1 && !paid && !cancel || i == 2 && paid || i == 3 && cancel) by.get(i).add(0, orderItem(o));
		}
		int st = Math.min(4, Math.max(1, p.i("state")));
		Row out = Row.of("status", 1);
		for (int i = 0; i < 4; i++) out.put("orderumn" + (i + 1), String.valueOf(by.get(i).size()));
		return paged(out, "order_list", by.get(st - 1), p, 9);
	}

	static Object detail(Row p) {
		Row u = user(p);
		if (u == null) return needLogin();
		Row o = myOrder(u, "order_id", p.s("order_id"));
		if (o == null) return err("订单不存在");
		Row a = Row.of("province", o.s("province"), "city", o.s("city"), "district", o.s("district"), "street", o.s("street"));
		String paid = o.is("pay_status", "1") ? "已支付" : "未支付";
		Row handle = o.pick("order_id", "order_sn", "user_id", "total_fee", "useValue", "coupon_sn", "true_name", "mobile_phone", "housing_area")
				.p("pay_type", o.s("payment_type"), "notify_url", NOTIFY + o.s("order_sn"), "return_url", "", "enableValue", u.s("enableValue"),
						"adddress_info", o.s("street").isEmpty() ? "" : addrText(a));
		Row oi = o.pick("order_id", "order_sn", "user_id", "order_price", "order_point", "coupon_value", "coupon_sn", "useValue", "true_name",
				"mobile_phone", "housing_area", "meno", "add_time", "pay_time", "pay_method", "order_type", "province", "city", "district")
				.p("pay_type", payText(o.s("payment_type")), "pay_status", o.s("pay_status"), "pay_status_info", paid, "usePoint", "0",
						"order_status", o.s("order_status"), "order_status_info", o.is("order_status", "3") ? "已取消" : "已确认",
						"address", handle.s("adddress_info"), "handle", handle);
		Row ui = u.copy();
		ui.remove("password");
		List<Row> gl = CardApi.lines(o);
		return ok(Row.of("user_info", ui, "goods_type", gl.get(0).s("goods_type"), "order_info", oi, "goods_list", gl));
	}
}
