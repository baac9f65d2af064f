// Stand-in for the app's backend: service cards, bookings (slots, completion), and comments on finished visits.
package backend;

import static backend.Store.*;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

class CardApi {
	static final String AM = "上午8:00-12:00", PM = "下午14:00-18:00";

	static void routes(Map<String, Function<Row, Object>> m) {
		m.put("User-checkservice", p -> {
			String e = slotError(p.s("service_date"), period(p.s("service_time")));
			return e == null ? ok("该时段可以预约") : err(e);
		});
		m.put("User-card", CardApi::cards);
		m.put("User-card_reserve", CardApi::services);
		m.put("User-reserve_item", CardApi::reserveItem);
		m.put("User-reserve", CardApi::reserve);
		m.put("User-card_reserve_info", CardApi::reserveInfo);
		m.put("User-add_card_comment", CardApi::addComment);
		m.put("User-comment", CardApi::myComments);
		m.put("Package-service_comments", p -> paged(new Row(), "comments", comments(p.s("id")), p, 10));
	}

	// ---------- 时段 ----------
	/** 时段文字或 1/2 转成 period：下午为 2 */
	static String period(String s) {
		return s.equals("2") || s.contains("下午") || s.contains("14") ? "2" : "1";
	}

	static String slotText(String period) {
		return period.equals("2") ? PM : AM;
	}

	/** 不能约过去的日期；每个日期+时段最多 slot_capacity 个预约 */
	static String slotError(String d, String period) {
		LocalDate t = date(d);
		if (t == null) return "请选择服务日期";
		if (t.isBefore(LocalDate.now())) return "不能预约今天以前的日期";
		long n = tb("bookings").stream().filter(b -> b.is("status", "1") && t.equals(date(b.s("act_time"))) && b.is("period", period)).count();
		return n >= cfg.i("slot_capacity") ? "很抱歉，该时间段已被其他客户预约完！请重新选择" : null;
	}

	/** 上门日期已过即视为服务完成 */
	static boolean finished(Row b) {
		LocalDate t = date(b.s("act_time"));
		return b.is("status", "1") && t != null && t.isBefore(LocalDate.now());
	}

	// ---------- 卡 ----------
	static List<Row> lines(Row o) {
		return rows(o.get("goods"));
	}

	/** 为订单商品发一张服务卡：套餐按包含的服务计次数，单次服务一次 */
	static Row issue(Row o, Row line, Row g, String cardType) {
		List<Row> svc = new ArrayList<>();
		if (g.is("goods_type", "1"))
			for (Row s : rows(g.get("services"))) svc.add(Row.of("service_id", s.s("service_id"), "allcount", String.valueOf(s.i("count") * line.i("num"))));
		else svc.add(Row.of("service_id", g.s("cat_id"), "allcount", line.s("num")));
		String cid = id();
		Row c = Row.of("card_id", cid, "card_sn", "JS" + time("yyyyMMdd") + String.format("%06d", Integer.parseInt(cid)),
				"card_pwd", String.format("%06d", RND.nextInt(1000000)), "user_id", o.s("user_id"), "order_id", o.s("order_id"),
				"order_goods_id", line.s("order_goods_id"), "goods_id", g.s("goods_id"), "goods_type", g.s("goods_type"), "name", g.s("goods_name"),
				"price", line.s("price"), "attrs", line.s("attrs"), "card_type", cardType, "goods_img", g.s("goods_img"),
				"add_time", time("yyyy-MM-dd"), "act_time", "", "period", "", "services", svc);
		tb("cards").add(c);
		line.p("card_id", cid, "card_sn", c.s("card_sn"), "card_pwd", c.s("card_pwd"));
		return c;
	}

	/** 卡可用：订单已付，或现金/上门付款 */
	static boolean active(Row c) {
		Row o = find("orders", "order_id", c.s("order_id"));
		return o == null || o.is("pay_status", "1") || o.is("payment_type", "pay_cash");
	}

	static List<Row> booked(Row c, String serviceId) {
		return where("bookings", "card_id", c.s("card_id")).stream()
				.filter(b -> b.is("status", "1") && (serviceId == null || b.is("service_id", serviceId))).collect(Collectors.toList());
	}

	static int left(Row c, String serviceId) {
		for (Row s : rows(c.get("services"))) if (s.is("service_id", serviceId)) return s.i("allcount") - booked(c, serviceId).size();
		return 0;
	}

	static int left(Row c) {
		int n = 0;
		for (Row s : rows(c.get("services"))) n += left(c, s.s("service_id"));
		return n;
	}

	/** 本人的卡：按 card_id、card_sn 或 order_goods_id 找 */
	static Row myCard(Row p, Row u) {
		for (String k : new String[]{"card_id", "card_sn", "order_goods_id"}) {
			Row c = p.s(k).isEmpty() ? null : find("cards", k, p.s(k));
			if (c != null) return c.is("user_id", u.s("user_id")) ? c : null;
		}
		return null;
	}

	static Object cards(Row p) {
		Row u = user(p);
		if (u == null) return needLogin();
		List<List<Row>> by = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
		for (Row c : where("cards", "user_id", u.s("user_id"))) {
			if (!active(c)) continue;
			Row it = c.pick("card_id", "card_sn", "name", "add_time", "card_type", "goods_type", "act_time", "goods_img", "goods_id",
					"order_goods_id", "price", "attrs", "user_id", "period").p("id", c.s("card_id"), "is_price", "1");
			by.get(0).add(0, it);
			if (left(c) > 0) by.get(1).add(0, it);
			if (!booked(c, null).isEmpty()) by.get(2).add(0, it);
		}
		Row out = Row.of("cardnum1", String.valueOf(by.get(0).size()), "cardnum2", String.valueOf(by.get(1).size()), "cardnum3", String.valueOf(by.get(2).size()));
		return paged(out, "card_list", by.get(Math.min(3, Math.max(1, p.i("state"))) - 1), p, 9);
	}

	/** 套餐卡里的各项服务及剩余次数 */
	static Object services(Row p) {
		Row u = user(p);
		if (u == null) return needLogin();
		Row c = myCard(p, u);
		if (c == null) return err("服务卡不存在");
		if (!active(c)) return err("订单尚未支付，暂不能预约");
		boolean first = booked(c, null).isEmpty();
		List<Row> l = new ArrayList<>();
		for (Row s : rows(c.get("services"))) {
			Row cat = find("cats", "cat_id", s.s("service_id"));
			List<Row> bs = booked(c, s.s("service_id"));
			l.add(Row.of("service_id", s.s("service_id"), "name", cat == null ? c.s("name") : cat.s("cat_name"), "allcount", s.s("allcount"),
					"keyongCount", String.valueOf(left(c, s.s("service_id"))), "content", cat == null ? "" : cat.s("content"),
					"img_thumb", cat == null ? "" : cat.s("thumb_img"), "firstTime", first ? 1 : 0,
					"order_booking_id", bs.isEmpty() ? "" : bs.get(bs.size() - 1).s("booking_id")));
		}
		return ok(Row.of("list_server", l));
	}

	// ---------- 预约 ----------
	/** 待排期的预约（status 0） */
	static Row booking(Row c, String serviceId) {
		Row cat = find("cats", "cat_id", serviceId);
		Row b = Row.of("booking_id", id(), "card_id", c.s("card_id"), "card_sn", c.s("card_sn"), "order_id", c.s("order_id"),
				"order_goods_id", c.s("order_goods_id"), "service_id", serviceId, "service_name", cat == null ? c.s("name") : cat.s("cat_name"),
				"user_id", c.s("user_id"), "status", "0", "act_time", "", "period", "", "service_time", "", "client_name", "", "client_phone", "",
				"address_id", "", "province", "", "city", "", "district", "", "street", "", "service_address", "", "aunt_id", "", "aunt_name", "",
				"is_comment", "0", "add_time", time("yyyy-MM-dd HH:mm"));
		tb("bookings").add(b);
		return b;
	}

	/** 排期：日期、时段、地址，并派一位阿姨 */
	static void schedule(Row b, String d, String period, Row a) {
		List<Row> aunts = tb("aunts");
		Row aunt = aunts.get(tb("bookings").size() % aunts.size());
		b.p("status", "1", "act_time", d, "period", period, "service_time", d + " " + slotText(period), "client_name", a.s("true_name"),
				"client_phone", a.s("mobile"), "address_id", a.s("address_id"), "province", a.s("province"), "city", a.s("city"),
				"district", a.s("district"), "street", a.s("street"), "service_address", addrText(a), "aunt_id", aunt.s("aunt_id"), "aunt_name", aunt.s("aunt_name"));
		Row c = find("cards", "card_id", b.s("card_id"));
		if (c != null) c.p("act_time", b.s("service_time"), "period", period);
	}

	/** 预约所用地址 */
	static Row bookingAddr(Row b) {
		return Row.of("address_id", b.s("address_id"), "user_id", b.s("user_id"), "true_name", b.s("client_name"), "mobile", b.s("client_phone"),
				"province", b.s("province"), "city", b.s("city"), "district", b.s("district"), "street", b.s("street"), "is_default", "0");
	}

	static Object reserveItem(Row p) {
		Row u = user(p), out = Row.of("list_address", new ArrayList<>(), "cardbooking", new ArrayList<>());
		Row c = u == null ? null : myCard(Row.of("order_goods_id", p.s("order_goods_id")), u);
		String sid = p.s("server_id");
		if (c == null || !active(c)) return Row.of("status", 0, "info", out);
		List<Row> done = booked(c, null);
		out.put("list_address", done.isEmpty() ? UserApi.myAddresses(u) : List.of(addr(bookingAddr(done.get(done.size() - 1)))));
		Row pending = null;
		for (Row b : where("bookings", "card_id", c.s("card_id"))) if (b.is("status", "0") && b.is("service_id", sid)) pending = b;
		if (pending == null && left(c, sid) > 0) pending = booking(c, sid);
		if (pending != null) out.put("cardbooking", List.of(Row.of("booking_id", pending.s("booking_id"))));
		return ok(out);
	}

	static Object reserve(Row p) {
		Row u = user(p);
		if (u == null) return needLogin();
		Row b = find("bookings", "booking_id", p.s("booking_id")), c = b == null ? null : find("cards", "card_id", b.s("card_id"));
		if (c == null || !b.is("user_id", u.s("user_id")) || !b.is("status", "0")) return err("预约信息不存在");
		String period = period(p.s("period")), e = slotError(p.s("act_time"), period);
		if (e != null) return err(e);
		if (left(c, b.s("service_id")) <= 0) return err("该服务次数已用完");
		List<Row> done = booked(c, null);
		Row a = UserApi.myAddress(p, u);
		if (a == null && !p.s("true_name").isEmpty()) a = addrFrom(p, u, "mobile", "street");
		if (a == null && !done.isEmpty()) a = bookingAddr(done.get(done.size() - 1));
		if (a == null) return err("请选择服务地址");
		schedule(b, p.s("act_time"), period, a);
		return ok("预约成功");
	}

	static Row bookingOut(Row b) {
		Row c = find("cards", "card_id", b.s("card_id")), cm = find("comments", "booking_id", b.s("booking_id"));
		return b.copy().p("is_success", finished(b) ? "1" : "0", "booking_address", b.s("service_address"), "goods_id", c == null ? "" : c.s("goods_id"),
				"housekeeping_id", b.s("aunt_id"), "housekeeping_name", b.s("aunt_name"), "order_booking", b.s("booking_id"), "is_sms", "0", "car_line", "",
				"reason_info", "", "rank", cm == null ? "-1" : cm.s("rank"), "content", cm == null ? "" : cm.s("content"));
	}

	static Object reserveInfo(Row p) {
		Row u = user(p);
		if (u == null) return needLogin();
		Row c = myCard(p, u);
		if (c == null) return err("服务卡不存在");
		List<Row> l = new ArrayList<>();
		for (Row b : booked(c, null)) l.add(0, bookingOut(b));
		return ok(Row.of("goods_id", c.i("goods_id"), "card_sn", c.s("card_sn"), "card_booking_info", l));
	}

	// ---------- 评价 ----------
	static int score(Row p, String k) {
		int v = p.i(k);
		return v < 1 || v > 5 ? 5 : v;
	}

	static Object addComment(Row p) {
		Row u = user(p);
		if (u == null) return needLogin();
		Row b = find("bookings", "booking_id", p.s("booking_id"));
		if (b == null || !b.is("user_id", u.s("user_id"))) return err("预约信息不存在");
		if (!finished(b)) return err("服务完成后才能评价");
		if (b.is("is_comment", "1")) return err("您已评价过该服务");
		Row c = find("cards", "card_id", b.s("card_id"));
		int q = score(p, "quality_input"), t = score(p, "taidu_input"), z = score(p, "zhunshi_input");
		String m = u.s("mobile_phone"), name = !u.s("user_name").isEmpty() ? u.s("user_name") : m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m;
		tb("comments").add(Row.of("id", id(), "booking_id", b.s("booking_id"), "goods_id", c == null ? p.s("goods_id") : c.s("goods_id"),
				"order_goods_id", b.s("order_goods_id"), "user_id", u.s("user_id"), "user_name", name, "aunt_id", b.s("aunt_id"), "aunt_name", b.s("aunt_name"),
				"service_name", b.s("service_name"), "quality", String.valueOf(q), "taidu", String.valueOf(t), "zhunshi", String.valueOf(z),
				"rank", String.valueOf(Math.round((q + t + z) / 3f)), "content", p.s("content").trim(), "add_time", time("yyyy-MM-dd HH:mm"),
				"is_check", "1", "type", "1", "ip", "127.0.0.1"));
		b.put("is_comment", "1");
		return ok("评价成功");
	}

	/** 商品的评价，新的在前 */
	static List<Row> comments(String goodsId) {
		List<Row> l = new ArrayList<>();
		for (Row c : where("comments", "goods_id", goodsId)) l.add(0, c.copy());
		return l;
	}

	/** 我的评价：本人已排期的预约及其评价状态 */
	static Object myComments(Row p) {
		Row u = user(p);
		if (u == null) return needLogin().p("comment_list", new ArrayList<>());
		List<Row> l = new ArrayList<>();
		for (Row b : where("bookings", "user_id", u.s("user_id"))) if (b.is("status", "1")) l.add(0, bookingOut(b));
		return paged(Row.of("status", 1, "style", p.s("style"), "com_type", p.s("style")), "comment_list", l, p, 16);
	}
}
