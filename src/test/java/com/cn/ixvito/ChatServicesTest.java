/*
 * Runs two chat services under Robolectric against the StubServer that AppTest starts for each
 * test. The first test starts GetChatService twice with the same chat JSON extra, then checks the
 * current-chat store, notification 1000 and the last broadcast. The second test seeds a friend row
 * and waits while GetSingleUidDataService's background thread overwrites the nickname and avatar
 * with the server's profile. Both tests share the "userinfo" prefs, where the username is stored
 * encrypted, and the tables behind CurrentChatDao and FriendDao.
 */
package com.cn.ixvito;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.cn.ellazo.DesCrypto;
import com.cn.zenritec.CurrentChatDao;
import com.cn.zenritec.FriendDao;
import com.zalbezo.activity.AppTest;
import com.zalbezo.activity.circle.ChatActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatServicesTest extends AppTest {

	static final String U = "13800000001";

	/** An incoming chat is counted as the newest conversation, notified (tap opens the chat) and the tabs are told. */
	@Test
	public void incomingChatCountedAndNotified() {
		prefs().edit().putString("username", DesCrypto.encrypt(U)).commit();
		CurrentChatDao chats = new CurrentChatDao(context, "currentchatinfo");
		// The older conversation with "1002", stamped one minute in the past, is what makes the
		// order check meaningful: "1001" can only come first if the service stores a newer time
		// for it.
		chats.insertCurrentChat(U, "1002", 1, (int) (System.currentTimeMillis() / 1000) - 60);
		Intent intent = new Intent(context, GetChatService.class).putExtra("content", "{\"fromUid\":\"1001\",\"message\":\"你好\"}")
				.putExtra("nickname", "李四").putExtra("avatar", "/a.jpg");
		// Starting the same intent twice must yield a count of 2, so each start adds one unread
		// message instead of resetting the count.
		Robolectric.buildService(GetChatService.class, intent).create().startCommand(0, 1);
		Robolectric.buildService(GetChatService.class, intent).create().startCommand(0, 2);

		List<Map<String, Object>> recent = chats.getCurrentChats(U);
		assertEquals("1001", recent.get(0).get("uid"));
		assertEquals(2, recent.get(0).get("count"));
		Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1000);
		assertEquals("有联系人发来消息:你好", notification.tickerText.toString());
		// getSavedIntent exposes the intent wrapped by the pending intent, so the tap target and
		// its uid extra can be checked without sending it.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1001", open.getStringExtra("uid"));
		List<Intent> sent = shadowOf((Application) context).getBroadcastIntents();
		assertEquals("friend", sent.get(sent.size() - 1).getStringExtra("flag"));
	}

	/** A friend's stored nickname and avatar are refreshed from his profile on the server. */
	@Test
	public void friendNicknameAndAvatarRefreshed() throws Exception {
		loggedIn(U, "123456");
		server.byUid("1001").profile.put("avatar", "/upload/avatar/1001_1.jpg");
		FriendDao friends = new FriendDao(context, "friendinfo");
		friends.insertFriend(U, "1001");
		friends.updateFriendField(U, "1001", "nickname", "老李");
		friends.updateFriendField(U, "1001", "avatar", "/old.jpg");
		Intent intent = new Intent().putExtra("uid", "1001");
		// onStartCommand is called directly so its START_NOT_STICKY return can be checked. The
		// fetch then runs on a thread, which is why the lines below poll with waitFor.
		assertEquals(Service.START_NOT_STICKY, Robolectric.buildService(GetSingleUidDataService.class, intent).create().get().onStartCommand(intent, 0, 1));
		// the thread stores the nickname before the avatar: wait for both
		waitFor(() -> "李四".equals(friends.getFriend(U, "1001").get("nickname"))
				&& "/upload/avatar/1001_1.jpg".equals(friends.getFriend(U, "1001").get("avatar")));
		assertEquals("/upload/avatar/1001_1.jpg", friends.getFriend(U, "1001").get("avatar"));
	}
}
