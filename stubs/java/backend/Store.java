// Stand-in for the app's backend: the server's in-memory state, seeded from stubs/backend-seed.json, and shared helpers.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

/**
 * Holds the whole server state in static fields: tables of rows by name, sessions by id, the
 * settings row and an id counter. fresh() reloads all of it from the JSON seed whenever the
 * backend.reset property has changed. The other methods are shared helpers for the route handlers:
 * table lookups, status/info replies, paging, time, region and address formatting, session and SMS
 * login, and balance or points ledger entries.
 */
class Store {
	static final String NOTIFY = "http://www.homeservice.example/api.php/Pay-notify.html?order_sn=";
	static final Random RND = new Random();
	private static final Type ROWS = new TypeToken<List<Row>>() {}.getType();
	static final Map<String, List<Row>> TABLES = new HashMap<>();
	static final Map<String, Row> SESSIONS = new HashMap<>();
	static Row cfg;
	static int seq;
	private static String loaded;//已读入时的 backend.reset 值

	/** 首次或 BackendServer.reset() 之后重读种子 */
	static void fresh() {
		String r = System.getProperty("backend.reset", "");
		if (!r.equals(loaded)) {
			load();
			loaded = r;
		}
	}

	/** 读入种子数据，清空会话 */
	static void load() {
		String file = System.getProperty("stub.seed", "stubs/backend-seed.json");
		try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
			Gson g = new Gson();
			TABLES.clear();
			for (String k : o.keySet())
				if (o.get(k).isJsonArray()) TABLES.put(k, g.fromJson(o.get(k), ROWS));
			cfg = g.fromJson(o.get("settings"), Row.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		SESSIONS.clear();
		seq = 1000;
	}

	// ---------- 表 ----------
	static List<Row> tb(String name) {
		return TABLES.computeIfAbsent(name, k -> new ArrayList<>());
	}

	static Row find(String tbl, String k, Object v) {
		for (Row r : tb(tbl)) if (r.is(k, v)) return r;
		return null;
	}

	static List<Row> where(String tbl, String k, Object v) {
		return tb(tbl).stream().filter(r -> r.is(k, v)).collect(Collectors.toList());
	}

	static String id() {
		return String.valueOf(++seq);
	}

	/** 种子里嵌套的列表（如套餐包含的服务） */
	@SuppressWarnings("unchecked")
	static List<Row> rows(Object o) {
		List<Row> l = new ArrayList<>();
		if (o instanceof List) for (Object m : (List<Object>) o) {
			Row r = new Row();
			r.putAll((Map<String, Object>) m);
			l.add(r);
		}
		return l;
	}

	// ---------- 回复 ----------
	static Row ok(Object info) {
		return Row.of("status", 1, "info", info);
	}

	static Row err(String info) {
		return Row.of("status", 0, "info", info);
	}

	static Row needLogin() {
		return err("请先登录");
	}

	/** 分页：p 从 1 起（0 当 1），size 为 0 时用 def；把 pager 和当页列表放进 out */
	static Row paged(Row out, String key, List<?> all, Row p, int def) {
		int size = p.i("size") > 0 ? p.i("size") : def, page = Math.max(1, p.i("p"));
		int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
		out.put("pager", Row.of("page", page, "records", String.valueOf(all.size()), "page_count", (all.size() + size - 1) / size));
		out.put(key, new ArrayList<>(all.subList(from, to)));
		return out;
	}

	// ---------- 时间 ----------
	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String time(String pattern) {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
	}

	/** yyyy-M-d 或 yyyy-MM-dd，坏日期为 null */
	static LocalDate date(String s) {
		try {
			String[] a = s.trim().split("[- ]");
			return LocalDate.of(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	// ---------- 地区 ----------
	static String regionName(String id) {
		Row r = find("regions", "region_id", id);
		return r == null ? "" : r.s("region_name");
	}

	/** 地址对象：两种省名拼写都给 */
	static Row addr(Row a) {
		Row r = a.copy();
		String pn = regionName(a.s("province"));
		r.p("province_name", pn, "prorowince_name", pn, "city_name", regionName(a.s("city")), "district_name", regionName(a.s("district")));
		r.putIfAbsent("is_default", "0");
		return r;
	}

	static String addrText(Row a) {
		Row r = addr(a);
		return r.s("province_name") + r.s("city_name") + r.s("district_name") + r.s("street");
	}

	/** 表单里的地址（address_id 优先） */
	static Row addrFrom(Row p, Row u, String mobileKey, String streetKey) {
		Row a = find("addresses", "address_id", p.s("address_id"));
		if (a != null && a.is("user_id", u.s("user_id"))) return a.copy();
		return Row.of("address_id", "", "true_name", p.s("true_name"), "mobile", p.s(mobileKey).isEmpty() ? u.s("mobile_phone") : p.s(mobileKey),
				"province", p.s("province"), "city", p.s("city"), "district", p.s("district"), "street", p.s(streetKey));
	}

	// ---------- 会话和用户 ----------
	static Row session(Row p) {
		return SESSIONS.get(p.s("session_id"));
	}

	static Row newSession() {
		String sid = Long.toHexString(RND.nextLong() & Long.MAX_VALUE);
		Row s = Row.of("session_id", sid, "user_id", "", "city_id", "", "mobile", "", "code", "");
		SESSIONS.put(sid, s);
		return s;
	}

	/** 会话绑定的用户，未登录为 null */
	static Row user(Row p) {
		Row s = session(p);
		return s == null ? null : find("users", "user_id", s.s("user_id"));
	}

	static Row userByMobile(String mobile) {
		Row u = find("users", "mobile_phone", mobile);
		if (u == null) {
			u = Row.of("user_id", id(), "mobile_phone", mobile, "user_name", "", "password", "", "head", "", "user_type", "1",
					"reg_time", String.valueOf(now()), "enableValue", "0.00", "enablePoint", "0");
			tb("users").add(u);
		}
		return u;
	}

	/** 短信会话：核对手机号和验证码，找到或建立用户并绑定会话 */
	static Row smsLogin(Row p, String mobile) {
		Row s = session(p);
		if (s == null || s.s("code").isEmpty() || !s.is("code", p.s("code").trim())) return null;
		if (!mobile.isEmpty() && !s.is("mobile", mobile)) return null;
		Row u = userByMobile(s.s("mobile"));
		s.put("user_id", u.s("user_id"));
		return u;
	}

	/** 已登录用户，或带 code 时用短信会话登录 */
	static Row loginUser(Row p, String mobileKey) {
		Row u = user(p);
		return u != null || p.s("code").isEmpty() ? u : smsLogin(p, p.s(mobileKey));
	}

	/** 余额/积分变动并记账 */
	static void ledger(Row u, String kind, double change, String goodsName, String reason, String img) {
		boolean value = kind.equals("value");
		String c = value ? Row.money(change) : String.valueOf((int) change);
		if (value) u.put("enableValue", Row.money(u.d("enableValue") + change));
		else u.put("enablePoint", String.valueOf(u.i("enablePoint") + (int) change));
		tb("logs").add(Row.of("id", id(), "user_id", u.s("user_id"), "kind", kind, "goods_name", goodsName,
				"change", change >= 0 ? "+" + c : c, "reason", reason, "add_time", String.valueOf(now()), "thumb_img", img));
	}

	/** 账目列表，新的在前 */
	static List<Row> ledgerOf(Row u, String kind) {
		List<Row> l = new ArrayList<>();
		for (Row r : tb("logs")) if (r.is("user_id", u.s("user_id")) && r.is("kind", kind)) l.add(0, r);
		return l;
	}
}
