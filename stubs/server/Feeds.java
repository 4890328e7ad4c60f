/*
 * Part of the server stand-in (see StubServer): feeds, comments and praise of the message board (/client/feed/..., /client/feednopic/save).
 * Seeded from feeds.txt beside it: "feed uid content [file]", "comment feedNo uid content", "praise feedNo uid" (feedNo counts the feed lines from 1).
 */
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;

@SuppressWarnings("unchecked")
final class Feeds {

	static final String DATA = "stubs/server/feeds.txt";

	/** A post, a comment on a post (pid) or a praise of it. */
	static final class Feed {
		final int id;
		final String uid, content, created;
		String file;
		final List<Feed> comments = new ArrayList<Feed>();
		final List<Feed> praises = new ArrayList<Feed>();
		Feed parent;

		Feed(int id, String uid, String content) {
			this.id = id;
			this.uid = uid;
			this.content = content;
			this.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		}
	}

	final StubServer server;
	/** Posts, oldest first. */
	final List<Feed> feeds = new ArrayList<Feed>();
	int nextId = 1;

	Feeds(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) throws IOException {
		Feeds f = new Feeds(server);
		f.load(DATA);
		server.board = f;
		server.closed.put("/client/feed/load", (p, me) -> {
			if (p.get("pid") == null || p.get("pid").equals("0")) {
				return f.rows(f.newest(f.feeds), p, me);
			}
			Feed feed = f.byId(p.get("pid"));
			if (feed == null) {
				return StubServer.message("0", "动态不存在");
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			List<Object> comments = new ArrayList<Object>();
			for (Feed c : page(feed.comments, p)) {
				Map<String, Object> row = f.author(c.uid);
				row.put("created", c.created);
				row.put("content", c.content);
				comments.add(row);
			}
			m.put("feeds", comments);
			List<Object> likers = new ArrayList<Object>();
			for (Feed z : f.newest(feed.praises)) {
				likers.add(f.author(z.uid));
			}
			m.put("zanfeeds", likers);
			return m;
		});
		server.closed.put("/client/feed/link", (p, me) -> {
			Map<String, String> follows = server.relations.getOrDefault(me.uid, Collections.<String, String>emptyMap());
			List<Feed> list = new ArrayList<Feed>();
			for (Feed feed : f.feeds) {
				if ("2".equals(follows.get(feed.uid)) || "1".equals(follows.get(feed.uid))) {
					list.add(feed);
				}
			}
			return f.rows(f.newest(list), p, me);
		});
		server.closed.put("/client/feed/user", (p, me) -> {
			String uid = p.get("uid") == null || p.get("uid").equals("0") ? me.uid : p.get("uid");
			List<Feed> list = new ArrayList<Feed>();
			for (Feed feed : f.feeds) {
				if (feed.uid.equals(uid)) {
					list.add(feed);
				}
			}
			return f.rows(f.newest(list), p, me);
		});
		server.closed.put("/client/feed/tome", (p, me) -> {
			List<Feed> list = new ArrayList<Feed>();
			for (Feed feed : f.feeds) {
				if (feed.uid.equals(me.uid)) {
					for (Feed c : feed.comments) {
						if (!c.uid.equals(me.uid)) {
							list.add(c);
						}
					}
					for (Feed z : feed.praises) {
						if (!z.uid.equals(me.uid)) {
							list.add(z);
						}
					}
				}
			}
			List<Object> rows = new ArrayList<Object>();
			for (Feed c : page(f.newest(list), p)) {
				Map<String, Object> row = f.author(c.uid);
				row.put("id", c.id);
				row.put("created", c.created);
				if (c.content != null) {
					row.put("content", c.content);
				} else {
					row.put("zan", 1);
				}
				Feed mine = c.parent;
				row.put("myId", mine.id);
				row.put("myfeed", mine.content);
				row.put("myCreated", mine.created);
				row.put("myFile", mine.file);
				row.put("myCity", f.author(mine.uid).get("city"));
				row.put("myGoodCount", mine.praises.size());
				row.put("myReplyCount", mine.comments.size());
				rows.add(row);
			}
			return rows;
		});
		server.closed.put("/client/feed/delete", (p, me) -> {
			Feed feed = f.byId(p.get("id"));
			if (feed == null || !feed.uid.equals(me.uid)) {
				return StubServer.message("0", feed == null ? "动态不存在" : "只能删除自己的动态");
			}
			f.feeds.remove(feed);
			return StubServer.message("1", "删除成功");
		});
		server.closed.put("/client/feednopic/save", (p, me) -> {
			String content = p.get("content") == null ? "" : p.get("content").trim();
			if (p.get("pid") == null || p.get("pid").equals("0")) {
				return f.post(me, content, null);
			}
			Feed feed = f.byId(p.get("pid"));
			if (feed == null) {
				return StubServer.message("0", "动态不存在");
			}
			if (p.get("goodCount") != null) {
				for (Feed z : feed.praises) {
					if (z.uid.equals(me.uid)) {
						return StubServer.message("0", "您已经赞过了");
					}
				}
				f.reply(feed, me.uid, null);
				return StubServer.message("1", "赞成功");
			}
			if (content.isEmpty()) {
				return StubServer.message("0", "评论内容为空");
			}
			f.reply(feed, me.uid, content);
			return StubServer.message("1", "评论成功");
		});
		// a user's profile carries his latest post: "feed" a JSON text {created, contet} (the key PeopleInfo reads), "file" its picture
		StubServer.Endpoint load = server.closed.get("/client/profile/load");
		server.closed.put("/client/profile/load", (p, me) -> {
			Object reply = load.answer(p, me);
			if (p.get("uid") != null && reply instanceof Map && server.byUid(p.get("uid")) != null) {
				Map<String, Object> latest = new LinkedHashMap<String, Object>();
				for (Feed feed : f.feeds) {
					if (feed.uid.equals(p.get("uid"))) {
						latest.put("created", feed.created);
						latest.put("contet", feed.content);
						((Map<String, Object>) reply).put("file", feed.file);
					}
				}
				((Map<String, Object>) reply).put("feed", StubServer.json(latest));
			}
			return reply;
		});
		server.closed.put("/client/feed/save", (p, me) -> {
			byte[] picture = StubServer.filePart(server.body, server.contentType);
			if (picture == null || picture.length == 0) {
				return StubServer.message("0", "图片上传失败");
			}
			String path = "/upload/feed/" + me.uid + "_" + (server.files.size() + 1) + ".jpg";
			server.files.put(path, picture);
			String content = textPart(server.body, server.contentType, "content");
			return f.post(me, content == null ? "" : content.trim(), path);
		});
	}

	void load(String file) throws IOException {
		List<Feed> posts = new ArrayList<Feed>();
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			String[] c = line.split("\t");
			if (c[0].equals("feed")) {
				Feed feed = new Feed(nextId++, c[1], c[2]);
				feed.file = c.length > 3 ? c[3] : null;
				feeds.add(feed);
				posts.add(feed);
			} else if (c[0].equals("comment") || c[0].equals("praise")) {
				reply(posts.get(Integer.parseInt(c[1]) - 1), c[2], c.length > 3 ? c[3] : null);
			}
		}
	}

	Object post(StubServer.Account me, String content, String file) {
		if (content.isEmpty()) {
			return StubServer.message("0", "内容不能为空");
		}
		Feed feed = new Feed(nextId++, me.uid, content);
		feed.file = file;
		feeds.add(feed);
		Map<String, Object> m = StubServer.message("1", "发布成功");
		m.put("id", feed.id);
		return m;
	}

	/** A comment (content) or, without content, a praise. */
	void reply(Feed feed, String uid, String content) {
		Feed r = new Feed(nextId++, uid, content);
		r.parent = feed;
		(content == null ? feed.praises : feed.comments).add(r);
	}

	Feed byId(String id) {
		for (Feed feed : feeds) {
			if (String.valueOf(feed.id).equals(id)) {
				return feed;
			}
		}
		return null;
	}

	List<Feed> newest(List<Feed> list) {
		List<Feed> l = new ArrayList<Feed>(list);
		l.sort((a, b) -> b.id - a.id);
		return l;
	}

	static <T> List<T> page(List<T> list, Map<String, String> p) {
		int index = p.get("pageIndex") == null ? 1 : Integer.parseInt(p.get("pageIndex"));
		int size = p.get("pageSize") == null ? 15 : Integer.parseInt(p.get("pageSize"));
		int from = Math.min(list.size(), Math.max(0, (index - 1) * size));
		return list.subList(from, Math.min(list.size(), from + size));
	}

	/** Who wrote something: uid (a number), nickName, sex, avatar, city. */
	Map<String, Object> author(String uid) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		StubServer.Account a = server.byUid(uid);
		row.put("uid", Integer.parseInt(uid));
		if (a != null) {
			row.put("nickName", a.profile.get("nickName"));
			row.put("sex", a.profile.get("sex"));
			row.put("avatar", a.profile.get("avatar"));
			row.put("city", a.profile.get("address"));
		}
		return row;
	}

	/** One page of posts as the board lists read them; zan is 1 where the caller praised it. */
	List<Object> rows(List<Feed> list, Map<String, String> p, StubServer.Account me) {
		List<Object> rows = new ArrayList<Object>();
		for (Feed feed : page(list, p)) {
			Map<String, Object> row = author(feed.uid);
			row.put("id", feed.id);
			row.put("created", feed.created);
			row.put("content", feed.content);
			row.put("file", feed.file);
			int zan = 0;
			for (Feed z : feed.praises) {
				zan = z.uid.equals(me.uid) ? 1 : zan;
			}
			row.put("zan", zan);
			row.put("goodCount", feed.praises.size());
			row.put("replyCount", feed.comments.size());
			rows.add(row);
		}
		return rows;
	}

	/** The text of a named part of a multipart/form-data body. */
	static String textPart(byte[] body, String type, String name) {
		if (type == null || !type.contains("boundary=")) {
			return null;
		}
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head > 0 && part.substring(0, head).contains("name=\"" + name + "\"")) {
				return new String(part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}
}
