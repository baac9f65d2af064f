// Stand-in for the app's backend: one record of the stand-in server's state (a table row or a reply object).
package backend;

import java.util.LinkedHashMap;
import java.util.Locale;

class Row extends LinkedHashMap<String, Object> {

	static Row of(Object... kv) {
		return new Row().p(kv);
	}

	/** 依次放入 key, value, key, value... */
	Row p(Object... kv) {
		for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]);
		return this;
	}

	/** 字符串值，缺少时为 "" */
	String s(String k) {
		Object v = get(k);
		return v == null ? "" : v.toString();
	}

	double d(String k) {
		try {
			return Double.parseDouble(s(k).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	int i(String k) {
		return (int) d(k);
	}

	boolean is(String k, Object v) {
		return s(k).equals(String.valueOf(v));
	}

	/** 只复制给出的键 */
	Row pick(String... keys) {
		Row r = new Row();
		for (String k : keys) r.put(k, s(k));
		return r;
	}

	Row copy() {
		Row r = new Row();
		r.putAll(this);
		return r;
	}

	static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}
}
