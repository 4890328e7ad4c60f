/*
 * Part of the server stand-in (see StubServer): follow, quiet follow, block and the relationship lists (/client/friend/...),
 * kept in server.relations (uid -> other uid -> "2" follow, "1" quiet follow, "0" block).
 */
package server;

import java.util.*;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

final class Relations {

	final StubServer server;

	Relations(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) {
		Relations r = new Relations(server);
		server.closed.put("/client/friend/list", (p, me) -> r.list(me, p.get("status")));
		server.closed.put("/client/friend/add", (p, me) -> r.add(me, p.get("uid"), p.get("status")));
		StubServer.Endpoint load = server.closed.get("/client/profile/load");
		server.closed.put("/client/profile/load", (p, me) -> {
			Object reply = load.answer(p, me);
			if (p.get("uid") != null && reply instanceof Map && server.byUid(p.get("uid")) != null) {
				((Map<String, Object>) reply).put("gx", r.gx(me.uid, p.get("uid")));
			}
			return reply;
		});
	}

	/** What a made of b: "2", "1", "0" or null. */
	String of(String a, String b) {
		Map<String, String> m = server.relations.get(a);
		return m == null ? null : m.get(b);
	}

	/** The relation shown on b's profile to a: 0 blocked, 1 quiet, 2 following, 3 mutual, 4 fan, -2 stranger. */
	String gx(String a, String b) {
		String mine = of(a, b), theirs = of(b, a);
		if (mine != null) {
			return mine.equals("2") && "2".equals(theirs) ? "3" : mine;
		}
		return "2".equals(theirs) ? "4" : "-2";
	}

	/** 0 blacklist, 1 quiet following, 2 following, 3 friends (mutual follow), 4 fans. */
	Object list(StubServer.Account me, String status) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (StubServer.Account a : server.accounts.values()) {
			String mine = of(me.uid, a.uid), theirs = of(a.uid, me.uid);
			boolean fan = "2".equals(theirs) && !"0".equals(mine);
			if ("4".equals(status) ? fan : "3".equals(status) ? fan && "2".equals(mine) : status != null && status.equals(mine)) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("uid", a.uid);
				row.put("nickname", a.profile.getOrDefault("nickName", a.username));
				row.put("py", a.profile.containsKey("py") ? a.profile.get("py") : pinyin(row.get("nickname")));
				row.put("avatar", a.profile.get("avatar"));
				rows.add(row);
			}
		}
		return rows;
	}

	/** A name in toneless lower-case pinyin, each character not Chinese kept as it is ("赵六" -> "zhaoliu"). */
	static String pinyin(String name) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		try {
			return name == null ? null : PinyinHelper.toHanYuPinyinString(name, format, "", true);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			throw new IllegalStateException(e);
		}
	}

	/** status "2" follow, "1" quiet follow, "-1" unfollow, "0" block; answers the new relation. */
	Object add(StubServer.Account me, String uid, String status) {
		if (server.byUid(uid) == null || uid.equals(me.uid)) {
			return StubServer.message("-3", "用户不存在");
		}
		if ("0".equals(of(uid, me.uid)) && !status.equals("0") && !status.equals("-1")) {
			return StubServer.message("-2", "你在对方的黑名单中");
		}
		Map<String, String> mine = server.relations.computeIfAbsent(me.uid, k -> new HashMap<String, String>());
		if (status.equals("-1")) {
			mine.remove(uid);
			return StubServer.message("-1", "已取消关注");
		}
		mine.put(uid, status);
		switch (gx(me.uid, uid)) {
		case "0":
			return StubServer.message("0", "已加黑");
		case "1":
			return StubServer.message("1", "已悄悄关注");
		case "3":
			return StubServer.message("3", "已互相关注");
		default:
			return StubServer.message("2", "已关注");
		}
	}
}
