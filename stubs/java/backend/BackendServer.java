// Stand-in for the app's backend server: an in-process HTTP (127.0.0.1:80) and HTTPS (127.0.0.1:443) server
// that answers every host the app names (pointed here by -Djdk.net.hosts.file=stubs/hosts).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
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
	 * 启动一次（每个 JVM）。测试框架可能用不同的类加载器加载本类，所以“已启动”、重置请求和短信发件箱
	 * 放在（字符串）系统属性里，各加载器共用。端口已被占用时不报错。
	 */
	public static synchronized void start() {
		if (System.getProperty("backend.started") != null) return;
		System.setProperty("backend.started", "1");
		synchronized (Store.class) {
			Store.fresh();
		}
		ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "backend-stub");
			t.setDaemon(true);
			return t;
		});
		InetAddress at; // the address that the hosts file gives the app's hosts (127.0.0.1 as committed)
		try {
			at = InetAddress.getByName("www.homeservice.example");
		} catch (IOException e) {
			at = InetAddress.getLoopbackAddress();
		}
		try {
			ServerSocket front = new ServerSocket(80, 50, at);
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			serve(http, pool);
			daemon(() -> {
				while (true) {
					Socket c = front.accept();
					daemon(() -> relay(c, http.getAddress().getPort()));
				}
			});
		} catch (BindException e) {
			//端口已由本 JVM 先前启动的实例占用
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		try {
			HttpsServer https = HttpsServer.create(new InetSocketAddress(at, 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl()));
			serve(https, pool);
		} catch (BindException e) {
			//同上
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in: https failed", e);
		}
	}

	private static void serve(HttpServer s, ExecutorService pool) {
		s.createContext("/", BackendServer::handle);
		s.setExecutor(pool);
		s.start();
	}

	interface IoRun {
		void run() throws IOException;
	}

	private static void daemon(IoRun r) {
		Thread t = new Thread(() -> {
			try {
				r.run();
			} catch (IOException ignored) {
			}
		}, "backend-stub");
		t.setDaemon(true);
		t.start();
	}

	/**
	 * 80 端口前置：应用把中文原样放进 URL，JDK 的 HttpServer 会以 400 拒收请求行里的非 ASCII 字节，
	 * 这里逐个请求把请求行里的这类字节改成 %XX，再原样转给内部 HttpServer。
	 */
	private static void relay(Socket c, int inner) throws IOException {
		try (c; Socket s = new Socket(InetAddress.getLoopbackAddress(), inner)) {
			daemon(() -> {
				try (c) {
					s.getInputStream().transferTo(c.getOutputStream());
				}
			});
			InputStream in = new BufferedInputStream(c.getInputStream());
			OutputStream out = s.getOutputStream();
			for (byte[] line; (line = line(in)) != null; ) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				for (byte x : line) {
					if (x < 0 || "\"<>{}|\\^`".indexOf(x) >= 0) b.writeBytes(String.format("%%%02X", x & 0xff).getBytes());
					else b.write(x);
				}
				long len = 0;
				for (byte[] h = b.toByteArray(); h != null && h.length > 2; h = line(in)) {
					out.write(h);
					String t = new String(h, StandardCharsets.ISO_8859_1).trim().toLowerCase();
					if (t.startsWith("content-length:")) len = Long.parseLong(t.substring(15).trim());
				}
				out.write("\r\n".getBytes());
				out.write(in.readNBytes((int) len));
				out.flush();
			}
		}
	}

	/** 读一行（含行尾），流结束为 null */
	private static byte[] line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int x; (x = in.read()) != -1; ) {
			b.write(x);
			if (x == '\n') return b.toByteArray();
		}
		return b.size() == 0 ? null : b.toByteArray();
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
		//JDK 的 TLS 首次用时读入全部椭圆曲线，Robolectric 放在首位的 Conscrypt 读不了其中的二进制曲线：先在它不在时读入
		Provider[] ps = Security.getProviders();
		boolean cs = ps[0].getClass().getName().startsWith("org.conscrypt");
		if (cs) Security.removeProvider(ps[0].getName());
		try {
			c.createSSLEngine();
		} finally {
			if (cs) Security.insertProviderAt(ps[0], 1);
		}
		return c;
	}

	/** 重新读入种子数据（测试用）：服务器在下一个请求前重读；failNext 和 scheme 的记录清空 */
	public static void reset() {
		System.setProperty("backend.reset", String.valueOf(Long.getLong("backend.reset", 0L) + 1));
		System.getProperties().keySet().removeIf(k -> k.toString().matches("backend\\.(fail|scheme)\\..*"));
	}

	/** 下一个该接口的请求答 503，如同网络或服务器出错（测试用） */
	public static void failNext(String endpoint) {
		System.setProperty("backend.fail." + endpoint, "1");
	}

	/** 该接口最近一个请求所用的协议：http 或 https */
	public static String scheme(String endpoint) {
		return System.getProperty("backend.scheme." + endpoint);
	}

	/** 短信网关发件箱：该手机号最近收到的验证码 */
	public static String lastSmsCode(String mobile) {
		return System.getProperty("backend.sms." + mobile);
	}

	// ---------- 请求 ----------
	private static void handle(HttpExchange x) throws IOException {
		try {
			synchronized (Store.class) {
				route(x);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(x, 500, "application/json; charset=utf-8", GSON.toJson(Store.err("服务器错误")).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void route(HttpExchange x) throws IOException {
		Store.fresh();
		String path = x.getRequestURI().getRawPath(), query = x.getRequestURI().getRawQuery();
		int amp = path.indexOf('&');//"User-card.html&session_id=.." 没有 '?'
		if (amp >= 0) {
			query = path.substring(amp + 1) + (query == null ? "" : "&" + query);
			path = path.substring(0, amp);
		}
		Row p = params(query, x.getRequestBody().readAllBytes());
		Matcher m = PRODUCT.matcher(path);
		String name = path.startsWith("/api.php/") ? path.substring(9).replaceAll("\\.html$", "") : "";
		System.setProperty("backend.scheme." + name, x instanceof HttpsExchange ? "https" : "http");
		if (System.clearProperty("backend.fail." + name) != null) {
			send(x, 503, "text/plain; charset=utf-8", "unavailable".getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (name.equals("Info-getContent")) html(x, content(p));
		else if (m.matches()) html(x, goodsPage(m.group(1)));
		else if (!name.isEmpty()) {
			Function<Row, Object> f = API.get(name);
			Object out = f == null ? Store.err("接口不存在") : f.apply(p);
			send(x, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
		} else if (path.matches("(?i).*\\.(png|jpe?g|gif)$")) send(x, 200, "image/png", PNG);
		else send(x, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange x, int code, String type, byte[] data) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, data.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(data);
		}
	}

	/** 合并查询串和表单体；宽松解码，同名取后者，"null" 视为没有 */
	static Row params(String query, byte[] body) {
		Row p = new Row();
		for (String src : new String[]{query, new String(body, StandardCharsets.ISO_8859_1)}) {
			if (src == null) continue;
			for (String kv : src.split("&")) {
				int i = kv.indexOf('=');
				String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : dec(kv.substring(i + 1));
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
		if (p.is("type", "goods")) return goodsPage(p.s("id"));
		Row x = p.is("type", "exchange") ? Store.find("xgoods", "goods_id", p.s("id")) : null;//积分商品介绍
		if (x != null) return new String[]{x.s("goods_name"), "<img src=\"/" + x.s("original_img") + "\" width=\"100%\"><p>" + x.s("desc")
				+ "</p><p>兑换积分：" + x.s("goods_price") + "</p>"};
		Row c = Store.find("pages", "id", p.s("id"));
		return c == null ? new String[]{"找不到该页面", ""} : new String[]{c.s("title"), "<p>" + c.s("content") + "</p>"};
	}

	private static String[] goodsPage(String id) {
		Row g = Store.find("goods", "goods_id", id);
		if (g == null) return new String[]{"找不到该商品", ""};
		StringBuilder sv = new StringBuilder();//套餐包含的服务
		for (Row s : Store.rows(g.get("services"))) sv.append("<li>").append(ShopApi.catName(s.s("service_id"))).append(" ").append(s.s("count")).append("次</li>");
		return new String[]{g.s("goods_name"), "<img src=\"/" + g.s("goods_img") + "\" width=\"100%\"><p>" + g.s("description")
				+ "</p><p>价格：￥" + ShopApi.price(g) + "</p>" + (sv.length() == 0 ? "" : "<p>套餐包含：</p><ul>" + sv + "</ul>")};
	}
}
