/*
 * Stand-in for the app's server (the form-POST API under /client/ that com.cn.ellazo.ApiUrls names),
 * for runs and tests on this machine. JDK (com.sun.net.httpserver), and pinyin4j in Relations. Every answer is
 * computed from the request and the state it holds in memory; accounts are seeded from data.txt beside this file.
 * Start: java -cp target/classes:PINYIN4J_JAR server.StubServer PORT, or new StubServer(0) in a test.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;

public class StubServer {

	/** One endpoint: the form parameters and the caller's account (null where no session is asked). */
	public interface Endpoint {
		Object answer(Map<String, String> params, Account me) throws IOException;
	}

	/** A registered user and what the server keeps of him. */
	public static class Account {
		public final String uid;
		public String username, password;
		public final Map<String, String> profile = new LinkedHashMap<String, String>();

		Account(String uid, String username, String password) {
			this.uid = uid;
			this.username = username;
			this.password = password;
			profile.put("uid", uid);
			profile.put("username", username);
		}
	}

	public static final String DATA = "stubs/server/data.txt";

	final HttpServer http;
	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	final Map<String, Account> sessions = new HashMap<String, Account>();
	public final Map<String, Endpoint> open = new HashMap<String, Endpoint>();
	/** Endpoints that need a session: an unknown one answers HTTP 500, which the app reads as "-1". */
	public final Map<String, Endpoint> closed = new HashMap<String, Endpoint>();
	/** What each user made of another: uid -> (other uid -> "2" follow, "1" quiet follow, "0" block). */
	public final Map<String, Map<String, String>> relations = new HashMap<String, Map<String, String>>();
	/** Feedback the users sent. */
	public final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	public final Map<String, String> joined = new HashMap<String, String>();
	/** Check codes sent by "SMS", by phone: this server prints them, standing in for the SMS gateway. */
	public final Map<String, String> codes = new HashMap<String, String>();
	/** Files it serves by GET: uploaded pictures and the app's update. */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final Random random = new Random();
	/** The message board's part, whose feeds the search tab counts. */
	Feeds board;
	String version = "1.0", versionPath;
	int nextUid = 1000, nextSession = 1;
	byte[] body;
	String contentType;

	public StubServer(int port) throws IOException {
		load(DATA);
		open.put("/client/login", (p, me) -> login(p));
		closed.put("/client/logout", (p, me) -> {
			sessions.values().removeIf(a -> a == me);
			return status("1");
		});
		closed.put("/client/profile/load", (p, me) -> profile(p.get("uid") == null ? me : byUid(p.get("uid"))));
		closed.put("/client/profile/save", (p, me) -> {
			for (Map.Entry<String, String> e : p.entrySet()) {
				if (!e.getKey().equals("uid") && !e.getKey().equals("username")) {
					me.profile.put(e.getKey(), e.getValue());
				}
			}
			return status("1");
		});
		closed.put("/client/im/join", (p, me) -> {
			joined.put(me.uid, p.get("clientId"));
			return status("1");
		});
		open.put("/client/getcode", (p, me) -> accounts.containsKey(p.get("phone"))
				? message("0", "该手机号已注册") : sendCode(p.get("phone")));
		open.put("/client/register", (p, me) -> register(p));
		open.put("/client/forgetpassword", (p, me) -> {
			if (!accounts.containsKey(p.get("phone"))) {
				return message("0", "该手机号未注册");
			}
			Map<String, Object> m = sendCode(p.get("phone"));
			m.put("second", "60");
			return m;
		});
		open.put("/client/checkpassword", (p, me) -> {
			if (p.get("validate") == null || !p.get("validate").equals(codes.get(p.get("phone")))) {
				return message("0", "验证码错误");
			}
			codes.remove(p.get("phone"));
			Map<String, Object> m = status("1");
			m.put("sessionid", openSession(accounts.get(p.get("phone"))));
			return m;
		});
		open.put("/client/update", (p, me) -> {
			if (versionPath == null || compare(version, p.get("version")) <= 0) {
				return message("0", "已是最新版本");
			}
			Map<String, Object> m = status("1");
			m.put("url", url() + versionPath);
			return m;
		});
		closed.put("/client/profile/avatar", (p, me) -> {
			byte[] picture = filePart(body, contentType);
			if (picture == null || picture.length == 0) {
				return message("0", "上传失败");
			}
			String path = "/upload/avatar/" + me.uid + "_" + (files.size() + 1) + ".jpg";
			files.put(path, picture);
			me.profile.put("avatar", path);
			Map<String, Object> m = message("1", "头像上传成功");
			m.put("avatar", path);
			return m;
		});
		closed.put("/client/password", (p, me) -> {
			if (p.get("password") == null || p.get("password").length() < 6) {
				return message("0", "密码至少6位");
			}
			me.password = p.get("password");
			return message("1", "密码修改成功");
		});
		closed.put("/client/feedback", (p, me) -> {
			if (p.get("content") == null || p.get("content").trim().isEmpty()) {
				return message("0", "反馈内容为空");
			}
			feedback.add(p);
			return message("1", "感谢您的反馈");
		});
		Relations.register(this);
		Feeds.register(this);
		Chats.register(this);
		Prices.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server at " + server.url());
	}

	void load(String file) throws IOException {
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			if (f[0].equals("version")) {
				version = f[1];
				versionPath = f[2];
				files.put(versionPath, ("caijiabao " + version).getBytes(StandardCharsets.UTF_8));
			} else if (f[0].equals("account")) {
				Account a = addAccount(f[1], f[2]);
				a.profile.put("nickName", f[3]);
				a.profile.put("sex", f[4]);
				a.profile.put("cityId", f[5]);
				a.profile.put("company", f[6]);
				a.profile.put("py", f[7]);
			}
		}
	}

	public synchronized Account addAccount(String username, String password) {
		Account a = new Account(String.valueOf(nextUid++), username, password);
		accounts.put(username, a);
		return a;
	}

	public Account byUid(String uid) {
		for (Account a : accounts.values()) {
			if (a.uid.equals(uid)) {
				return a;
			}
		}
		return null;
	}

	Object login(Map<String, String> p) {
		Account a = accounts.get(p.get("username"));
		if (a == null || !a.password.equals(p.get("password"))) {
			Map<String, Object> m = status("0");
			m.put("message", a == null ? "用户不存在" : "密码错误");
			return m;
		}
		Map<String, Object> m = status("1");
		m.put("sessionid", openSession(a));
		return counts(m);
	}

	/** The search tab's figures: help questions answered (the board's feeds with a comment) and users online. */
	Map<String, Object> counts(Map<String, Object> m) {
		int answered = 0;
		for (Feeds.Feed feed : board.feeds) {
			if (!feed.comments.isEmpty()) {
				answered++;
			}
		}
		m.put("inquiry", String.valueOf(answered));
		m.put("onlineuser", String.valueOf(new HashSet<Account>(sessions.values()).size()));
		return m;
	}

	Map<String, Object> sendCode(String phone) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(phone, code);
		System.out.println("check code for " + phone + ": " + code);
		return status("1");
	}

	Object register(Map<String, String> p) {
		String phone = p.get("username");
		if (accounts.containsKey(phone)) {
			return message("0", "该手机号已注册");
		}
		if (p.get("validate") == null || !p.get("validate").equals(codes.get(phone))) {
			return message("2", "验证码错误");
		}
		codes.remove(phone);
		Account a = addAccount(phone, p.get("password"));
		a.profile.put("nickName", p.get("nickname"));
		Map<String, Object> m = status("1");
		m.put("uid", a.uid);
		m.put("sessionid", openSession(a));
		return m;
	}

	/** Compares dotted version names number by number. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	/** The bytes of the first file part of a multipart/form-data body. */
	static byte[] filePart(byte[] body, String type) {
		if (type == null || !type.contains("boundary=")) {
			return null;
		}
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head > 0 && part.substring(0, head).contains("filename=")) {
				String data = part.substring(head + 4, part.length() - 2);
				return data.getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		return null;
	}

	String openSession(Account a) {
		String id = "S" + (nextSession++) + Long.toHexString(System.nanoTime());
		sessions.put(id, a);
		return id;
	}

	/** Ends every session of the user, as when the server restarts or the session times out. */
	public synchronized void expireSessions() {
		sessions.clear();
	}

	Object profile(Account a) {
		if (a == null) {
			return message("0", "用户不存在");
		}
		return new LinkedHashMap<String, Object>(a.profile);
	}

	public static Map<String, Object> status(String status) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", status);
		return m;
	}

	public static Map<String, Object> message(String status, String message) {
		Map<String, Object> m = status(status);
		m.put("message", message);
		return m;
	}

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] raw = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> params = type != null && type.startsWith("multipart/") ? new HashMap<String, String>()
				: form(new String(raw, StandardCharsets.UTF_8));
		Object reply;
		int code = 200;
		synchronized (this) {
			body = raw;
			contentType = type;
			try {
				if (files.containsKey(path)) {
					reply = files.get(path);
				} else if (open.containsKey(path)) {
					reply = open.get(path).answer(params, null);
				} else if (closed.containsKey(path)) {
					Account me = sessions.get(cookie(ex));
					reply = me == null ? "Invalid Client request" : closed.get(path).answer(params, me);
					code = me == null ? 500 : 200;
				} else {
					reply = "no such address";
					code = 404;
				}
			} catch (RuntimeException e) {
				reply = String.valueOf(e);
				code = 400;
			}
		}
		byte[] out = (reply instanceof byte[]) ? (byte[]) reply
				: (reply instanceof String ? (String) reply : json(reply)).getBytes(StandardCharsets.UTF_8);
		if (!(reply instanceof byte[])) {
			ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
		}
		ex.sendResponseHeaders(code, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	static String cookie(HttpExchange ex) {
		String header = ex.getRequestHeaders().getFirst("Cookie");
		if (header != null) {
			for (String part : header.split(";")) {
				part = part.trim();
				if (part.startsWith("JSESSIONID=")) {
					return part.substring("JSESSIONID=".length());
				}
			}
		}
		return null;
	}

	static Map<String, String> form(String body) throws UnsupportedEncodingException {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return m;
	}

	/** Writes maps, lists, strings and numbers as JSON; a null is left out of a map. */
	static String json(Object o) {
		if (o instanceof Map) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (e.getValue() != null) {
					sb.append(sb.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
				}
			}
			return sb.append('}').toString();
		}
		if (o instanceof Collection) {
			StringBuilder sb = new StringBuilder("[");
			for (Object item : (Collection<?>) o) {
				sb.append(sb.length() > 1 ? "," : "").append(json(item));
			}
			return sb.append(']').toString();
		}
		if (o instanceof Number || o instanceof Boolean) {
			return String.valueOf(o);
		}
		StringBuilder sb = new StringBuilder("\"");
		for (char c : String.valueOf(o).toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
