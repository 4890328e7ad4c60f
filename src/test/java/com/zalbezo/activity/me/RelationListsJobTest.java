/*
 * Checks the five relation lists against relations written straight into the server's map, where
 * relate records what user a made of user b. rows opens a list screen, waits for its progress
 * layout to hide, collects each adapter row's name and checks the count. Other tests cover the
 * letter index bar, empty and failed loads, a row that lacks a name, and a session the server has
 * expired.
 */
package com.zalbezo.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.zalbezo.activity.messageboard.PeopleInfoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The five relationship lists of the Me tab. */
public class RelationListsJobTest extends MeAppTest {

	/** What a made of b: "2" follow, "1" quiet follow, "0" block. */
	void relate(String a, String b, String status) {
		// Each user a gets a map from b to a status. Calling again for the same pair overwrites
		// the status.
		server.relations.computeIfAbsent(a, k -> new HashMap<String, String>()).put(b, status);
	}

	StubServer.Account account(String phone, String nickname, String py) {
		StubServer.Account a = server.addAccount(phone, "123456");
		a.profile.put("nickName", nickname);
		a.profile.put("py", py);
		return a;
	}

	/** Opens a list screen and waits for its rows; returns the names shown. */
	List<String> rows(Class<? extends Activity> screen, int count) throws Exception {
		Activity list = start(screen);
		ListView view = (ListView) list.findViewById(R.id.myattentionactivity_lv);
		waitFor(() -> list.findViewById(R.id.searchresult_progresslayout).getVisibility() == View.GONE);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			names.add(((TextView) view.getAdapter().getView(i, null, view).findViewById(R.id.name)).getText().toString());
		}
		assertEquals(count, names.size());
		return names;
	}

	@Test
	public void eachListShowsItsPeopleByLetter() throws Exception {
		loggedIn("13800000001", "123456");
		// User 1000 is the logged-in one. 1001 follows both ways, so it appears under follows,
		// fans and friends. 1002 is only quietly followed. The three new accounts add two fans and
		// one blocked user.
		relate("1000", "1001", "2");
		relate("1001", "1000", "2");
		relate("1000", "1002", "1");
		relate(account("13800000004", "赵六", "zhaoliu").uid, "1000", "2");
		relate("1000", account("13800000005", "孙七", "sunqi").uid, "0");
		relate(account("13800000006", "Amy", "amy").uid, "1000", "2");
		assertEquals("[李四]", rows(MyattentionListActivity.class, 1).toString());
		assertEquals("[王五]", rows(MyquiteattentionListActivity.class, 1).toString());
		// Fans are listed in py order, so Amy, with py amy, comes first.
		assertEquals("[Amy, 李四, 赵六]", rows(MyFansListActivity.class, 3).toString());
		assertEquals("[李四]", rows(MyFriendsListActivity.class, 1).toString());
		assertEquals("[孙七]", rows(MyBadManListActivity.class, 1).toString());
	}

	@Test
	public void letterBarJumpsAndRowOpensThePerson() throws Exception {
		loggedIn("13800000001", "123456");
		// This creates 26 followed accounts with py Ax down to Zx. Each phone number is built from
		// the letter's code, so every number is distinct.
		for (char c = 'Z'; c >= 'A'; c--) {
			relate("1000", account("1390000" + (int) c, "用户" + c, c + "x").uid, "2");
		}
		MyattentionListActivity list = start(MyattentionListActivity.class);
		waitFor(() -> list.adapter.getCount() == 26);
		ShadowLooper.idleMainLooper();
		ListView view = (ListView) list.findViewById(R.id.myattentionactivity_lv);
		assertEquals(0, view.getFirstVisiblePosition());
		View bar = list.findViewById(R.id.myattentionactivity_alphaView);
		// Touching the bar at 10.5/28 of its height must select J. Its row is at list position 9
		// because the rows run from A to Z.
		float y = bar.getHeight() * 10.5f / 28;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
		ShadowLooper.idleMainLooper();
		assertEquals("J", list.overlayText.getText().toString());
		assertEquals(9, view.getFirstVisiblePosition());
		// The letter overlay hides after a delay, and 700 ms of main looper time must be enough
		// for it.
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
		assertNotEquals(View.VISIBLE, list.overlayText.getVisibility());

		view.performItemClick(null, 9, 9);
		Intent person = next(list);
		assertEquals(PeopleInfoActivity.class.getName(), person.getComponent().getClassName());
		assertEquals("用户J", person.getStringExtra("nickName"));
		assertEquals(server.accounts.get("1390000" + (int) 'J').uid, person.getStringExtra("uid"));
	}

	@Test
	public void emptyListSaysSoAndFailedOneShowsTheEmptyText() throws Exception {
		loggedIn("13800000001", "123456");
		// Empty friend and block lists each show their own toast. Once the server is stopped, the
		// fans list shows its empty text view instead.
		rows(MyFriendsListActivity.class, 0);
		assertEquals("您还没有好友，去活跃一下吧", ShadowToast.getTextOfLatestToast());
		rows(MyBadManListActivity.class, 0);
		assertEquals("您没有设置黑名单", ShadowToast.getTextOfLatestToast());
		server.stop();
		Activity failed = start(MyFansListActivity.class);
		waitFor(() -> failed.findViewById(R.id.myattentionactivity_tv_text).getVisibility() == View.VISIBLE);
	}

	@Test
	public void rowWithoutANameEndsTheLoadingAndShowsTheRowsBeforeIt() throws Exception {
		loggedIn("13800000001", "123456");
		// The second row has no nickname. Every list must still finish loading and keep only the
		// row before it.
		server.closed.put("/client/friend/list", (p, me) -> "[{\"uid\":\"1001\",\"nickname\":\"李四\",\"py\":\"lisi\"},{\"uid\":\"1002\"}]");
		for (Class<? extends Activity> screen : Arrays.asList(MyattentionListActivity.class, MyquiteattentionListActivity.class,
				MyFansListActivity.class, MyFriendsListActivity.class, MyBadManListActivity.class)) {
			Activity list = start(screen);
			waitFor(() -> list.findViewById(R.id.searchresult_progresslayout).getVisibility() == View.GONE);
			assertEquals(1, ((ListView) list.findViewById(R.id.myattentionactivity_lv)).getCount());
		}
	}

	@Test
	public void expiredSessionLogsInAgainAndLoads() throws Exception {
		loggedIn("13800000001", "123456");
		relate("1000", "1002", "1");
		String old = prefs().getString("sessionid", "");
		// After the server drops its sessions, the list load must log in again, store a new
		// session id and still return the row.
		server.expireSessions();
		assertEquals("[王五]", rows(MyquiteattentionListActivity.class, 1).toString());
		assertNotEquals(old, prefs().getString("sessionid", ""));
	}
}
