/*
 * Exercises ChatActivity against the local chat stores and the StubServer. open() starts a chat
 * for a uid and nickname, and send() types into the input and clicks send. shown() renders one
 * list row and reads its text, and push() broadcasts a payload in the form the app's push receiver
 * takes. The tests cover history and peer refresh, blank sends and expired sessions, unread counts
 * and ordering, and a push from another user while a chat is open. ME's uid on the server is 1000.
 */
package com.zalbezo.activity.circle;

import static com.zalbezo.activity.circle.CircleJobTest.ME;
import static com.zalbezo.activity.circle.CircleJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ixvito.GetChatService;
import com.cn.welrolor.Post;
import com.cn.zenritec.ChatInfoDao;
import com.cn.zenritec.CurrentChatDao;
import com.cn.zenritec.FriendDao;
import com.zalbezo.activity.AppTest;
import com.zalbezo.activity.MainTabsActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Chats;

/** A chat shows its history, sends, shows a pushed message and refreshes the peer's name and avatar. */
public class ChatJobTest extends AppTest {

	/**
	 * Both DAOs open the named tables in the test context, the same tables the app writes. This
	 * lets the tests seed them before opening screens and inspect them afterwards.
	 */
	final ChatInfoDao store = new ChatInfoDao(context, "chatinfo");
	final CurrentChatDao current = new CurrentChatDao(context, "currentchatinfo");

	ChatActivity open(String uid, String nickname) {
		return start(ChatActivity.class, new Intent(context, ChatActivity.class).putExtra("uid", uid).putExtra("nickname", nickname));
	}

	void send(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.chat_et_content)).setText(text);
		chat.findViewById(R.id.chat_btn_send).performClick();
	}

	String shown(ChatActivity chat, int position) {
		ListView list = chat.findViewById(R.id.chat_listview);
		// getView with a null convertView inflates a fresh row, so the text reflects the adapter's
		// current data even for rows that are not on screen.
		return text(list.getAdapter().getView(position, null, list), R.id.tv_chatcontent);
	}

	/** A chat message as the push service hands it to the app. */
	static void push(Context context, String fromUid, String message) throws Exception {
		// The JSON is built by plain concatenation, so fromUid and message must not contain quotes
		// or backslashes.
		String payload = "{\"fromUid\":\"" + fromUid + "\",\"message\":\"" + message + "\",\"created\":\"05-02 10:00\"}";
		// setPackage confines the broadcast to this app's receivers. The action and payload extras
		// carry the message as UTF-8 bytes.
		context.sendBroadcast(new Intent("com.igexin.sdk.action.caijiabao").setPackage(context.getPackageName())
				.putExtra("action", 10001).putExtra("payload", payload.getBytes("UTF-8")));
	}

	@Test
	public void historySendPushedMessageAndPeerRefresh() throws Exception {
		loggedIn(ME, "123456");
		// Two stored messages from peer 1001, which the chat must show at positions 0 and 1 in
		// insertion order.
		store.insertChat(ME, "1001", "老李", "在吗", "05-01 08:00", "2", null);
		store.insertChat(ME, "1001", "老李", "在", "05-01 08:01", "1", null);
		// The server profile of 1001 gets an avatar path. The refresh must copy it into the first
		// message, the friend table and the latest stored chat.
		server.byUid("1001").profile.put("avatar", "/upload/avatar/1001_1.jpg");
		ChatActivity chat = open("1001", "老李");
		assertEquals("在吗", shown(chat, 0));
		assertEquals("在", shown(chat, 1));

		// The stored nickname differs from the server's, so the nickname changing to the server's
		// value shows the profile fetch has finished.
		waitFor(() -> "李四".equals(((Post) chat.messages.get(0)).getNickname()));
		assertEquals("/upload/avatar/1001_1.jpg", ((Post) chat.messages.get(0)).getAvatar());
		assertEquals("李四", new FriendDao(context, "friendinfo").getFriend(ME, "1001").get("nickname"));
		assertEquals("/upload/avatar/1001_1.jpg", store.getLatestChat(ME, "1001").get("avatar"));

		send(chat, "明天发货");
		assertEquals("明天发货", shown(chat, 2));
		assertEquals("明天发货", store.getLatestChat(ME, "1001").get("content"));
		// Waiting for the current-chat row gives the send time to finish before the server inbox
		// is read.
		waitFor(() -> current.hasCurrentChat(ME, "1001"));
		Map<String, String> sent = Chats.of(server).inbox.get("1001").get(0);
		assertEquals("1000", sent.get("fromUid"));
		assertEquals("明天发货", sent.get("message"));

		push(context, "1001", "好的");
		// Two history rows, the sent message and the pushed reply make four.
		waitFor(() -> chat.messages.size() == 4);
		assertEquals("好的", shown(chat, 3));
		assertEquals("好的", store.getLatestChat(ME, "1001").get("content"));
	}

	@Test
	public void blankIsRefusedAndExpiredSessionLogsInAgainAndSends() throws Exception {
		loggedIn(ME, "123456");
		ChatActivity chat = open("1002", "王五");
		// Content of only spaces counts as blank: a toast is shown and nothing is added to
		// messages.
		send(chat, "  ");
		assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, chat.messages.size());

		String session = prefs().getString("sessionid", "");
		// After expireSessions, the stored session is no longer accepted. The send must log in
		// again with the stored password, and a changed sessionid in prefs shows that it did.
		server.expireSessions();
		send(chat, "报个价");
		waitFor(() -> Chats.of(server).inbox.containsKey("1002"));
		assertEquals("报个价", Chats.of(server).inbox.get("1002").get(0).get("message"));
		assertNotEquals(session, prefs().getString("sessionid", ""));
	}

	@Test
	public void openingClearsUnreadAndAReplyPutsTheChatFirst() throws Exception {
		loggedIn(ME, "123456");
		// Seconds since the epoch are used as last-chat times: 1001 an hour ago, 1002 a minute
		// ago. Their unread counts, 2 and 1, make the badge 3.
		int now = (int) (System.currentTimeMillis() / 1000);
		store.insertChat(ME, "1001", "李四", "在吗", "05-01 08:00", "2", null);
		store.insertChat(ME, "1002", "王五", "价格多少", "05-01 09:00", "2", null);
		current.insertCurrentChat(ME, "1001", 2, now - 3600);
		current.insertCurrentChat(ME, "1002", 1, now - 60);
		MainTabsActivity tabs = start(MainTabsActivity.class);
		TextView badge = tabs.findViewById(R.id.totlepage_tab_unread_tv_circle);
		assertEquals("3", badge.getText().toString());

		ChatActivity chat = open("1001", "李四");
		// Opening chat 1001 clears its two unread messages, leaving 1 from 1002 on the badge.
		waitFor(() -> "1".equals(badge.getText().toString()));
		assertEquals(0, current.getCurrentChatCount(ME, "1001").get("count"));
		send(chat, "在的");
		// The reply makes 1001 the newest, so it sorts first among current chats.
		waitFor(() -> "1001".equals(current.getCurrentChats(ME).get(0).get("uid")));
		CircleActivity circle = start(CircleActivity.class);
		ListView list = circle.findViewById(R.id.circle_listview);
		// The circle list starts with three fixed rows, so the first chat sits at position 3.
		assertEquals("在的", text(list.getAdapter().getView(3, null, list), R.id.listitem_chatgroup_tv_content));
	}

	@Test
	public void aMessageFromAnotherUserIsCountedNotShown() throws Exception {
		loggedIn(ME, "123456");
		FriendDao friends = new FriendDao(context, "friendinfo");
		friends.insertFriend(ME, "1002");
		friends.updateFriendField(ME, "1002", "nickname", "王五");
		ChatActivity chat = open("1001", "李四");
		push(context, "1002", "在吗");
		Intent[] service = new Intent[1];
		// Each poll takes one intent from the started-service queue, so other services are passed
		// over until GetChatService appears.
		waitFor(() -> (service[0] = shadowOf((Application) context).getNextStartedService()) != null
				&& service[0].getComponent() != null && GetChatService.class.getName().equals(service[0].getComponent().getClassName()));
		// the host starts the service the receiver asked for
		Robolectric.buildService(GetChatService.class, service[0]).create().startCommand(0, 1);
		// The message is from 1002, not the open peer 1001. The open chat stays empty, while
		// 1002's unread count and latest stored chat are updated.
		assertEquals(0, chat.messages.size());
		assertEquals(1, current.getCurrentChatCount(ME, "1002").get("count"));
		assertEquals("在吗", store.getLatestChat(ME, "1002").get("content"));
	}
}
