/*
 * Checks the circle tab. The first test seeds two chats and their unread counts in the local
 * stores, then opens MainTabsActivity for the badge and CircleActivity for the list. It deletes
 * the newest chat through the long-press dialog and checks that the badge and the list shrink and
 * that the three fixed rows open their screens. The second test pushes a message while both are
 * open. ME and text() are shared with the other circle tests.
 */
package com.zalbezo.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.zenritec.ChatInfoDao;
import com.cn.zenritec.CurrentChatDao;
import com.cn.zenritec.FriendDao;
import com.zalbezo.activity.AppTest;
import com.zalbezo.activity.MainTabsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The circle tab lists recent chats newest first with unread counts; a delete lowers the tab badge. */
public class CircleJobTest extends AppTest {

	/**
	 * The phone of the account the circle tests log in as; its uid on the server is 1000.
	 */
	static final String ME = "13800000001";

	static String text(View row, int id) {
		// The view is cast to TextView, so id must name a TextView inside row.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void chatsNewestFirstDeleteLowersBadgeHeadersOpenScreens() throws Exception {
		loggedIn(ME, "123456");
		int now = (int) (System.currentTimeMillis() / 1000);
		new ChatInfoDao(context, "chatinfo").insertChat(ME, "1001", "李四", "早上好", "05-01 08:00", "2", null);
		new ChatInfoDao(context, "chatinfo").insertChat(ME, "1002", "王五", "价格多少", "05-01 09:00", "2", null);
		CurrentChatDao current = new CurrentChatDao(context, "currentchatinfo");
		// An hour ago against a minute ago makes 1002 the newer chat. Unread counts 1 + 2 give the
		// badge 3.
		current.insertCurrentChat(ME, "1001", 1, now - 3600);
		current.insertCurrentChat(ME, "1002", 2, now - 60);

		MainTabsActivity tabs = start(MainTabsActivity.class);
		TextView badge = tabs.findViewById(R.id.totlepage_tab_unread_tv_circle);
		assertEquals("3", badge.getText().toString());
		// The tab host shows the circle tab as its own activity; they talk by broadcast.
		CircleActivity circle = start(CircleActivity.class);
		ListView list = circle.findViewById(R.id.circle_listview);
		// Three fixed rows plus two chats make five. Chats start at position 3, newest first.
		assertEquals(5, list.getAdapter().getCount());
		View top = list.getAdapter().getView(3, null, list);
		assertEquals("王五", text(top, R.id.listitem_chatgroup_tv_nickname));
		assertEquals("价格多少", text(top, R.id.listitem_chatgroup_tv_content));
		assertEquals("2", text(top, R.id.listitem_chatgroup_tv_count));
		assertEquals("李四", text(list.getAdapter().getView(4, null, list), R.id.listitem_chatgroup_tv_nickname));

		// A long press on the 王五 row, then item 0 of its dialog, removes that chat.
		list.getOnItemLongClickListener().onItemLongClick(list, top, 3, 3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Removing 王五's two unread messages leaves 1 from 李四. The badge is updated by broadcast,
		// so the test polls for it.
		waitFor(() -> "1".equals(badge.getText().toString()));
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(1, current.getCurrentChats(ME).size());

		String[] screens = { CircleFriendChatActivity.class.getName(), CommentMeActivity.class.getName(), RecommendFriendActivity.class.getName() };
		for (int i = 0; i < 3; i++) {
			// Each getNextStartedActivity removes the intent it returns, so each check sees only
			// the intent from its own click.
			shadowOf(list).performItemClick(i);
			assertEquals(screens[i], shadowOf(circle).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aMessagePushedWhileTheTabShowsJoinsTheListAndTheBadge() throws Exception {
		loggedIn(ME, "123456");
		// Friend 1002 with a nickname lets the pushed message's row show 王五.
		new FriendDao(context, "friendinfo").insertFriend(ME, "1002");
		new FriendDao(context, "friendinfo").updateFriendField(ME, "1002", "nickname", "王五");
		MainTabsActivity tabs = start(MainTabsActivity.class);
		CircleActivity circle = start(CircleActivity.class);
		ListView list = circle.findViewById(R.id.circle_listview);
		// Only the three fixed rows are shown, with no chats yet.
		assertEquals(3, list.getAdapter().getCount());
		ChatJobTest.push(context, "1002", "在吗");
		waitFor(() -> list.getAdapter().getCount() == 4);
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("王五", text(row, R.id.listitem_chatgroup_tv_nickname));
		assertEquals("1", text(row, R.id.listitem_chatgroup_tv_count));
		assertEquals("1", ((TextView) tabs.findViewById(R.id.totlepage_tab_unread_tv_circle)).getText().toString());
	}
}
