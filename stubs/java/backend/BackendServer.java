// Stand-in for the app's backend server: an in-process HTTP (127.0.0.1:80) and HTTPS (127.0.0.1:443) server
// that answers every host the app names (pointed here by -Djdk.net.hosts.file=stubs/hosts).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	static final Map<String, Function<Row, Object>> API = new HashMap<>();
	private static final Pattern PRODUCT = Pattern.compile("/Package/product_info/id/(\\d+)\\.html");
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	static {
		UserApi.routes(API);
		ShopApi.routes(API);
		CardApi.routes(API);
	}

	/**
	 * 启动一次（每个 JVM）。测试框架可能用不同的类加载器加载本类，所以“已启动”、重置入口和短信发件箱
	 * 放在系统属性里，各加载器共用。端口已被占用时不报错。
	 */
	public static synchronized void start() {
		if (System.getProperties().putIfAbsent("backend.started", "1") != null) return;
		Store.load();
		System.getProperties().put("backend.reset", (Runnable) Store::load);
		ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "backend-stub");
			t.setDaemon(true);
			return t;
		});
		try {
			serve(HttpServer.create(), 80, pool);
			HttpsServer https = HttpsServer.create();
			https.setHttpsConfigurator(new HttpsConfigurator(ssl()));
			serve(https, 443, pool);
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in failed to start", e);
		}
	}

	private static void serve(HttpServer s, int port, ExecutorService pool) throws IOException {
		try {
			s.bind(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (BindException e) {
			return;//端口已由本 JVM 先前启动的实例占用
		}
		s.createContext("/", BackendServer::handle);
		s.setExecutor(pool);
		s.start();
	}

	private static SSLContext ssl() throws Exception {
		char[] pw = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub.jks"))) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext c = SSLContext.getInstance("TLS");
		c.init(kmf.getKeyManagers(), null, null);
		return c;
	}

	/** 重新读入种子数据（测试用） */
	public static void reset() {
		Object r = System.getProperties().get("backend.reset");
		if (r instanceof Runnable) ((Runnable) r).run();
	}

	/** 短信网关发件箱：该手机号最近收到的验证码 */
	public static String lastSmsCode(String mobile) {
		return outbox().get(mobile);
	}

	@SuppressWarnings("unchecked")
	static Map<String, String> outbox() {
		return (Map<String, String>) System.getProperties().computeIfAbsent("backend.sms", k -> new ConcurrentHashMap<String, String>());
	}

	// ---------- 请求 ----------
	private static void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getRawPath(), query = x.getRequestURI().getRawQuery();
			int amp = path.indexOf('&');//"User-card.html&session_id=.." 没有 '?'
			if (amp >= 0) {
				query = path.substring(amp + 1) + (query == null ? "" : "&" + query);
				path = path.substring(0, amp);
			}
			Row p = params(query, x.getRequestBody().readAllBytes());
			Matcher m = PRODUCT.matcher(path);
			if (path.startsWith("/api.php/")) {
				String name = path.substring(9).replaceAll("\\.html$", "");
				if (name.equals("Info-getContent")) {
					html(x, content(p));
					return;
				}
				Function<Row, Object> f = API.get(name);
				Object out;
				synchronized (Store.class) {
					out = f == null ? Store.err("接口不存在") : f.apply(p);
				}
				send(x, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
			} else if (m.matches()) {
				synchronized (Store.class) {
					html(x, goodsPage(m.group(1)));
				}
			} else if (path.matches("(?i).*\\.(png|jpe?g|gif)$")) {
				send(x, 200, "image/png", PNG);
			} else {
				send(x, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(x, 500, "application/json; charset=utf-8", GSON.toJson(Store.err("服务器错误")).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange x, int code, String type, byte[] data) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, data.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(data);
		}
	}

	/** 合并查询串和表单体；宽松解码，同名取后者，"null" 视为没有，前导空格的键去空格 */
	static Row params(String query, byte[] body) {
		Row p = new Row();
		for (String src : new String[]{query, new String(body, StandardCharsets.ISO_8859_1)}) {
			if (src == null) continue;
			for (String kv : src.split("&")) {
				int i = kv.indexOf('=');
				String k = dec(i < 0 ? kv : kv.substring(0, i)).trim(), v = i < 0 ? "" : dec(kv.substring(i + 1));
				if (k.isEmpty()) continue;
				if (v.equals("null")) p.remove(k);
				else p.put(k, v);
			}
		}
		return p;
	}

	/** 百分号解码；未编码的字符按原样（单字节字符当作 UTF-8 字节）收下 */
	private static String dec(String s) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '+') b.write(' ');
			else if (c == '%' && i + 2 < s.length() && s.substring(i + 1, i + 3).matches("[0-9a-fA-F]{2}")) {
				b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else if (c < 256) b.write(c);
			else b.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
		}
		return b.toString(StandardCharsets.UTF_8);
	}

	// ---------- 网页 ----------
	private static void html(HttpExchange x, String[] page) throws IOException {
		String h = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + page[0] + "</title></head><body><h3>" + page[0] + "</h3>" + page[1] + "</body></html>";
		send(x, 200, "text/html; charset=utf-8", h.getBytes(StandardCharsets.UTF_8));
	}

	/** Info-getContent：内容页，或 type=goods 的商品页 */
	private static String[] content(Row p) {
		synchronized (Store.class) {
			if (p.is("type", "goods")) return goodsPage(p.s("id"));
			Row c = Store.find("pages", "id", p.s("id"));
			return c == null ? new String[]{"找不到该页面", ""} : new String[]{c.s("title"), "<p>" + c.s("content") + "</p>"};
		}
	}

	private static String[] goodsPage(String id) {
		Row g = Store.find("goods", "goods_id", id);
		if (g == null) return new String[]{"找不到该商品", ""};
		return new String[]{g.s("goods_name"), "<img src=\"/" + g.s("goods_img") + "\" width=\"100%\"><p>" + g.s("description")
				+ "</p><p>价格：￥" + ShopApi.price(g) + "</p>"};
	}
}
