/*
 * Broadcasts push intents with action 10001, carrying a UTF-8 JSON payload, and action 10002,
 * carrying a client id, to the app's receiver, then runs the main looper so onReceive completes. A
 * payload whose fromUid is "0" is a comment notice, and any other fromUid is a chat. Chats go to
 * "chatinfo" and "currentchatinfo", and unknown senders are first looked up through the profile
 * URL on a thread. Flags.chatOpenFlag, a static shared across tests, selects between the
 * notification path ("1") and handing the message to the open chat screen ("2").
 */
package com.cn.velranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cn.ellazo.Flags;
import com.cn.ixvito.ReconnectService;
import com.cn.zenritec.ChatInfoDao;
import com.cn.zenritec.CurrentChatDao;
import com.cn.zenritec.FriendDao;
import com.zalbezo.activity.AppTest;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

public class PushReceiverTest extends AppTest {

	static final String U = "13800000001";

	/** A chat from a known friend is stored, made the newest conversation, notified, and the tabs are told. */
	@Test
	public void chatMessageStoredAndNotified() throws Exception {
		loggedIn(U, "123456");
		Flags.chatOpenFlag = "1";
		FriendDao friends = new FriendDao(context, "friendinfo");
		friends.insertFriend(U, "1001");
		friends.updateFriendField(U, "1001", "nickname", "李四");
		CurrentChatDao chats = new CurrentChatDao(context, "currentchatinfo");
		// An older conversation with "1002" is seeded so that "1001" can be shown to move to the
		// top.
		chats.insertCurrentChat(U, "1002", 1, (int) (System.currentTimeMillis() / 1000) - 60);
		push("1001", "你好", "2026-01-05 10:00");
		push("1001", "在吗", "2026-01-05 10:01");

		List<Map<String, String>> history = new ChatInfoDao(context, "chatinfo").getChatHistory(U, "1001");
		assertEquals("在吗", history.get(1).get("content"));
		// Incoming messages are stored with whosay "2", and with the friend's nickname copied from
		// the friend table.
		assertEquals("2", history.get(1).get("whosay"));
		assertEquals("李四", history.get(1).get("nickname"));
		List<Map<String, Object>> recent = chats.getCurrentChats(U);
		assertEquals("1001", recent.get(0).get("uid"));
		assertEquals(2, recent.get(0).get("count"));
		// After two pushes, notification 1000 shows the latest message, so the second push
		// replaced the first notification.
		assertEquals("有联系人发来消息:在吗", notification(1000).tickerText.toString());
		assertEquals("friend", lastBroadcast("android.intent.action.caijiabaofeedback").getStringExtra("flag"));
	}

	/** With the chat screen open the message is stored and handed to it, without a notification. */
	@Test
	public void chatScreenOpenGetsMessage() throws Exception {
		loggedIn(U, "123456");
		Flags.chatOpenFlag = "2";
		new FriendDao(context, "friendinfo").insertFriend(U, "1001");
		push("1001", "你好", "2026-01-05 10:00");
		// The flag is static, so it is reset here to keep later tests on the notification path.
		Flags.chatOpenFlag = "1";
		Intent handed = lastBroadcast("android.intent.action.caijiabao.getchatcontent");
		assertEquals("1001", handed.getStringExtra("uid"));
		assertEquals("2026-01-05 10:00", handed.getStringExtra("time"));
		assertEquals(1, new ChatInfoDao(context, "chatinfo").getChatHistory(U, "1001").size());
		assertNull(notification(1000));
	}

	/** An unknown sender's profile is fetched first: he is stored as a friend with his nickname, then notified. */
	@Test
	public void unknownSenderFetchedFirst() throws Exception {
		loggedIn(U, "123456");
		Flags.chatOpenFlag = "1";
		push("1002", "你好", "2026-01-05 10:00");
		// The notification comes only after the profile fetch thread returns, hence the polling.
		waitFor(() -> notification(1000) != null);
		assertEquals("王五", new FriendDao(context, "friendinfo").getFriend(U, "1002").get("nickname"));
		assertEquals("王五", new ChatInfoDao(context, "chatinfo").getChatHistory(U, "1002").get(0).get("nickname"));
	}

	/** An unknown sender's message is kept, without his name, when his profile can't be fetched or the network is down. */
	@Test
	public void unknownSenderKeptWithoutProfile() throws Exception {
		loggedIn(U, "123456");
		Flags.chatOpenFlag = "1";
		// The profile-load handler is replaced with one that answers status "0", so the lookup of
		// the unknown sender fails.
		server.closed.put("/client/profile/load", (p, me) -> StubServer.status("0"));
		push("1002", "你好", "2026-01-05 10:00");
		ChatInfoDao chats = new ChatInfoDao(context, "chatinfo");
		waitFor(() -> chats.getChatHistory(U, "1002").size() == 1);
		// With no active network the lookup is not made, and the next line checks the store
		// without waiting, so that message is stored at once.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		push("1003", "在吗", "2026-01-05 10:01");
		assertEquals("在吗", chats.getChatHistory(U, "1003").get(0).get("content"));
	}

	/** A comment by someone else raises the board badge and notifies; one's own comment, or comment notices off, do not. */
	@Test
	public void commentNoticeRaisesBoardBadge() throws Exception {
		loggedIn(U, "123456");
		// The own uid lets the receiver recognise the user's own comments.
		prefs().edit().putString("uid" + U, "1000").commit();
		push("0", "{\"uid\":\"1001\"}", "2026-01-05 10:00");
		assertEquals(1, prefs().getInt("countunread" + U, 0));
		assertEquals("你的留言有新评论", notification(10000).tickerText.toString());
		assertEquals("message", lastBroadcast("android.intent.action.caijiabaofeedback").getStringExtra("flag"));
		// A comment from uid "1000" is the user's own and must not raise the count.
		push("0", "{\"uid\":\"1000\"}", "2026-01-05 10:01");
		// With "commentnotice" set true, the next comment from someone else is also ignored, so
		// the count stays at 1.
		prefs().edit().putBoolean("commentnotice" + U, true).commit();
		push("0", "{\"uid\":\"1002\"}", "2026-01-05 10:02");
		assertEquals(1, prefs().getInt("countunread" + U, 0));
	}

	/** A client id is stored and the reconnect started with it, which joins chat on the server. */
	@Test
	public void clientIdStartsReconnect() throws Exception {
		loggedIn(U, "123456");
		context.sendBroadcast(new Intent("com.igexin.sdk.action.caijiabao").setPackage(context.getPackageName())
				.putExtra("action", 10002).putExtra("clientid", "cid-7"));
		// The receiver runs on the main looper, so it must be idled before reading prefs.
		ShadowLooper.idleMainLooper();
		assertEquals("cid-7", prefs().getString("cid", ""));
		Intent started = shadowOf((Application) context).getNextStartedService();
		// The started intent is resolved through the package manager, which also covers an
		// implicit intent that names no component.
		assertEquals(ReconnectService.class.getName(), context.getPackageManager().resolveService(started, 0).serviceInfo.name);
		Robolectric.buildService(ReconnectService.class, started).create().startCommand(0, 1);
		waitFor(() -> "cid-7".equals(server.joined.get("1000")));
	}

	/**
	 * setPackage delivers the broadcast only to this app's receiver. Idling the main looper makes
	 * onReceive finish before the caller's assertions, though threads it starts may still be
	 * running.
	 */
	private void push(String fromUid, String message, String created) throws Exception {
		String json = new org.json.JSONObject().put("fromUid", fromUid).put("message", message).put("created", created).toString();
		context.sendBroadcast(new Intent("com.igexin.sdk.action.caijiabao").setPackage(context.getPackageName())
				.putExtra("action", 10001).putExtra("payload", json.getBytes("UTF-8")));
		ShadowLooper.idleMainLooper();
	}

	private Notification notification(int id) {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	/**
	 * Searches from the newest broadcast back, so the latest match wins; returns null when none
	 * matches.
	 */
	private Intent lastBroadcast(String action) {
		List<Intent> all = shadowOf((Application) context).getBroadcastIntents();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (action.equals(all.get(i).getAction())) {
				return all.get(i);
			}
		}
		return null;
	}
}
