/*
 * Tests CurrentChatDao and ChatInfoDao directly on Robolectric's application context, without a
 * server. Rows are keyed by the account name plus the peer uid, so data from another account must
 * never leak into totals, lookups or history.
 */
package com.cn.zenritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatStoresTest {

	final Context context = RuntimeEnvironment.getApplication();

	/** The circle badge is the total of the unread counts of one user's conversations. */
	@Test
	public void conversationsCountPerUser() {
		CurrentChatDao chats = new CurrentChatDao(context, "currentchatinfo");
		chats.insertCurrentChat("alice", "7", 2, 100);
		chats.insertCurrentChat("alice", "8", 3, 200);
		chats.insertCurrentChat("bob", "7", 9, 300);
		// Alice's counts are 2 + 3 = 5; Bob's 9 under the same peer uid "7" is excluded.
		assertEquals(5, chats.getTotalCount("alice"));
		assertTrue(chats.hasCurrentChat("alice", "8"));
		assertFalse(chats.hasCurrentChat("bob", "8"));

		// Setting count to 0 and time to 400 makes "7" the newest conversation while removing its
		// unread messages: the total drops to 0 + 3 = 3.
		chats.updateCurrentChatField("alice", "7", "count", 0);
		chats.updateCurrentChatField("alice", "7", "time", 400);
		assertEquals(3, chats.getTotalCount("alice"));
		List<Map<String, Object>> recent = chats.getCurrentChats("alice");
		assertEquals("7", recent.get(0).get("uid"));
		assertEquals(2, recent.size());

		chats.deleteCurrentChat("alice", "8");
		// Once "8" is deleted, only "7" with count 0 is left, so the total is 0.
		assertEquals(0, chats.getTotalCount("alice"));
	}

	/** A chat's history reads oldest first and holds only that pair's messages. */
	@Test
	public void historyIsOldestFirst() {
		ChatInfoDao store = new ChatInfoDao(context, "chatinfo");
		store.insertChat("alice", "7", "Bob", "one", "1", "1", null);
		// A message with peer "8" sits between the two "7" rows, so the history must filter by
		// peer as well as keep order.
		store.insertChat("alice", "8", "Carl", "other", "2", "2", null);
		store.insertChat("alice", "7", "Bob", "two", "3", "2", null);
		List<Map<String, String>> history = store.getChatHistory("alice", "7");
		assertEquals(2, history.size());
		assertEquals("one", history.get(0).get("content"));
		assertEquals("two", history.get(1).get("content"));
	}
}
