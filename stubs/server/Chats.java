/*
 * Part of the server stand-in (see StubServer): chat messages (/client/im/send) and recommended friends
 * (/client/friend/command).
 */
package server;

import java.text.SimpleDateFormat;
import java.util.*;

public final class Chats {

	static final Map<StubServer, Chats> parts = Collections.synchronizedMap(new WeakHashMap<StubServer, Chats>());

	/** Messages sent to each user, by uid: {fromUid, message, created}, as the push carries them. */
	public final Map<String, List<Map<String, String>>> inbox = new HashMap<String, List<Map<String, String>>>();

	/** The chat part of a running server. */
	public static Chats of(StubServer server) {
		return parts.get(server);
	}

	static void register(StubServer server) {
		Chats chats = new Chats();
		parts.put(server, chats);
		server.closed.put("/client/im/send", (p, me) -> chats.send(server, p, me));
		server.closed.put("/client/friend/command", (p, me) -> recommend(server, p, me));
	}

	Object send(StubServer server, Map<String, String> p, StubServer.Account me) {
		if (p.get("toUid") == null || server.byUid(p.get("toUid")) == null) {
			return StubServer.message("0", "用户不存在");
		}
		if (p.get("message") == null || p.get("message").trim().isEmpty()) {
			return StubServer.message("0", "消息内容为空");
		}
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("fromUid", me.uid);
		m.put("message", p.get("message"));
		m.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		inbox.computeIfAbsent(p.get("toUid"), k -> new ArrayList<Map<String, String>>()).add(m);
		return StubServer.message("1", "发送成功");
	}

	/** Users other than me whom I neither follow nor quietly follow, one page of them. */
	static Object recommend(StubServer server, Map<String, String> p, StubServer.Account me) {
		Map<String, String> mine = server.relations.getOrDefault(me.uid, Collections.<String, String>emptyMap());
		List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
		for (StubServer.Account a : server.accounts.values()) {
			String r = mine.get(a.uid);
			if (!a.uid.equals(me.uid) && !"1".equals(r) && !"2".equals(r)) {
				Map<String, Object> u = new LinkedHashMap<String, Object>();
				for (String key : new String[] { "uid", "avatar", "nickName", "sex", "blog" }) {
					u.put(key, a.profile.get(key));
				}
				users.add(u);
			}
		}
		int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
		int from = Math.max(0, Integer.parseInt(p.getOrDefault("pageIndex", "1")) - 1) * size;
		return users.subList(Math.min(from, users.size()), Math.min(from + size, users.size()));
	}
}
