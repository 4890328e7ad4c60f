/*
 * Opens MainTabsActivity after a real login and checks the tab badges, the reconnect alarm, tab
 * switching and the menu-key logout. Badges are read from the chat store (circle) and from
 * "countunread" plus the username in prefs (message board). They change when "feedback" broadcasts
 * carry the flags friend, circle1, message or circle. Logout uploads a changed profile, stops the
 * object returned by com.igexin.b.a_2.a(), and ends the session on the server.
 */
package com.zalbezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;
import com.cn.ixvito.ReconnectService;
import com.cn.zenritec.CurrentChatDao;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class MainTabsJobTest extends AppTest {

	static final String U = "13800000001";

	/** The four tabs switch; the badges show the unread chats of the chat store and the unread comments in prefs; the reconnect alarm is set. */
	@Test
	public void tabsSwitchAndBadgesShowUnread() throws Exception {
		loggedIn(U, "123456");
		// Two unread chats and three unread comments give the badge texts "2" and "3" checked
		// below.
		new CurrentChatDao(context, "currentchatinfo").insertCurrentChat(U, "1001", 2, 100);
		prefs().edit().putInt("countunread" + U, 3).commit();
		MainTabsActivity tabs = start(MainTabsActivity.class);
		assertEquals("2", badge(tabs, R.id.totlepage_tab_unread_tv_circle));
		assertEquals("3", badge(tabs, R.id.totlepage_tab_unread_tv_messageboard));
		ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// The alarm must repeat every 30 * 60 * 1000 = 1,800,000 ms and fire ReconnectService.
		assertEquals(30 * 60 * 1000, alarm.getIntervalMs());
		assertEquals(ReconnectService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// Buttons and tags are paired by index, and each click must leave only its own button
		// checked.
		int[] buttons = { R.id.totlepage_tab_messageboard, R.id.totlepage_tab_circle, R.id.totlepage_tab_me, R.id.totlepage_tab_caijia };
		String[] tags = { "tab_messageboard", "tab_circle", "tab_me", "tab_search" };
		for (int i = 0; i < 4; i++) {
			tabs.findViewById(buttons[i]).performClick();
			assertEquals(tags[i], tabs.getTabHost().getCurrentTabTag());
			for (int j = 0; j < 4; j++) {
				assertEquals(i == j, ((RadioButton) tabs.findViewById(buttons[j])).isChecked());
			}
		}
	}

	/** The feedback broadcast: friend recounts the chats, circle1 subtracts a read count, message and circle set and clear the board badge. */
	@Test
	public void feedbackFlagsUpdateBadges() throws Exception {
		loggedIn(U, "123456");
		CurrentChatDao chats = new CurrentChatDao(context, "currentchatinfo");
		MainTabsActivity tabs = start(MainTabsActivity.class);
		// With no chats yet the badge is hidden, which badge() reports as null.
		assertEquals(null, badge(tabs, R.id.totlepage_tab_unread_tv_circle));

		chats.insertCurrentChat(U, "1001", 2, 100);
		chats.insertCurrentChat(U, "1002", 1, 200);
		// "friend" recounts the store, 2 + 1 = 3, and also sends the friend chat count broadcast.
		feedback("friend", null);
		assertEquals("3", badge(tabs, R.id.totlepage_tab_unread_tv_circle));
		assertTrue(sent("android.intent.action.caijiabaofriendchatcount") != null);
		// "circle1" subtracts its count: 3 - 2 = 1, then 1 - 1 = 0, which hides the badge.
		feedback("circle1", "2");
		assertEquals("1", badge(tabs, R.id.totlepage_tab_unread_tv_circle));
		feedback("circle1", "1");
		assertEquals(null, badge(tabs, R.id.totlepage_tab_unread_tv_circle));

		prefs().edit().putInt("countunread" + U, 4).commit();
		// "message" reads the count from prefs and passes it on as "messagecount".
		feedback("message", null);
		assertEquals("4", badge(tabs, R.id.totlepage_tab_unread_tv_messageboard));
		assertEquals(4, sent("android.intent.action.caijiabaomessage").getIntExtra("messagecount", 0));
		// "circle" hides the board badge and resets the stored count to 0.
		feedback("circle", null);
		assertEquals(null, badge(tabs, R.id.totlepage_tab_unread_tv_messageboard));
		assertEquals(0, prefs().getInt("countunread" + U, -1));
	}

	/** Menu key, then yes in the exit dialog: a changed profile is uploaded, push stops, the server ends the session. */
	@Test
	public void menuKeyLogsOut() throws Exception {
		loggedIn(U, "123456");
		// A false "unchanged" flag makes the logout start the profile upload.
		prefs().edit().putBoolean("unchanged" + U, false).commit();
		String session = prefs().getString("sessionid", "");
		MainTabsActivity tabs = start(MainTabsActivity.class);
		assertTrue(com.igexin.b.a_2.a().isStarted());

		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.yesornotdialog_button_yes).performClick();
		assertTrue(tabs.isFinishing());
		assertEquals(false, com.igexin.b.a_2.a().isStarted());
		List<Intent> services = shadowOf((Application) context).getAllStartedServices();
		assertTrue(services.stream().anyMatch(s -> "com.cn.caijiabao.SENDDATASERVICE".equals(s.getAction())));
		// The logout request runs on a thread; the old session id answering "-1" shows the server
		// ended it.
		waitFor(() -> "-1".equals(HttpUtil.post(ApiUrls.getProfileLoadUrl(), new HashMap<String, String>(), session)));
	}

	private static String badge(MainTabsActivity tabs, int id) {
		TextView view = (TextView) tabs.findViewById(id);
		// A badge that is not VISIBLE counts as absent, whatever text it still holds.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	/**
	 * The count extra is added only when one is given. Idling the main looper delivers the
	 * broadcast to the activity's receiver before the caller asserts.
	 */
	private void feedback(String flag, String count) {
		Intent intent = new Intent("android.intent.action.caijiabaofeedback").putExtra("flag", flag);
		if (count != null) {
			intent.putExtra("count", count);
		}
		context.sendBroadcast(intent);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Returns the newest broadcast with the action, or null when there is none.
	 */
	private Intent sent(String action) {
		List<Intent> all = shadowOf((Application) context).getBroadcastIntents();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (action.equals(all.get(i).getAction())) {
				return all.get(i);
			}
		}
		return null;
	}
}
