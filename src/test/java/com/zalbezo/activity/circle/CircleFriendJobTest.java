/*
 * Checks CircleFriendChatActivity, which lists the users ME follows. The test adds follow
 * relations for uid 1000 on the server and waits for three friends. It then checks that rows are
 * sorted by first letter with a letter header, and that a touch on the letter bar shows the
 * overlay letter and selects the first row under it. A row click must open PeopleInfoActivity with
 * the uid and nickname. With no relations, a toast and a hidden letter bar are expected.
 */
package com.zalbezo.activity.circle;

import static com.zalbezo.activity.circle.CircleJobTest.ME;
import static com.zalbezo.activity.circle.CircleJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.caijia.caijiabao.R;
import com.zalbezo.activity.AppTest;
import com.zalbezo.activity.messageboard.PeopleInfoActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The users I follow, grouped by first letter, with a letter bar; a row opens the profile. */
public class CircleFriendJobTest extends AppTest {

	@Test
	public void followedUsersByLetterLetterBarJumpsRowOpensProfile() throws Exception {
		loggedIn(ME, "123456");
		// a new account has no pinyin: the server makes it from the nickname
		server.addAccount("13900000001", "000000").profile.put("nickName", "艾米");
		// relations maps a follower's uid to the uids it follows. computeIfAbsent creates the map
		// for 1000, ME, when the server has none.
		Map<String, String> mine = server.relations.computeIfAbsent("1000", k -> new HashMap<String, String>());
		mine.put("1001", "2");
		mine.put("1002", "2");
		// 1003 is the account just added, which is listed first under A.
		mine.put("1003", "2");
		CircleFriendChatActivity friends = start(CircleFriendChatActivity.class);
		waitFor(() -> friends.friends.size() == 3);
		ListView list = friends.findViewById(R.id.circlefriend_lv);
		View row = list.getAdapter().getView(0, null, list);
		// 艾米 sorts under A, ahead of 李四 and 王五, so the rows follow the pinyin initial.
		assertEquals("A", text(row, R.id.alpha_text));
		assertEquals("艾米", text(row, R.id.name));
		assertEquals("李四", text(list.getAdapter().getView(1, null, list), R.id.name));
		assertEquals("王五", text(list.getAdapter().getView(2, null, list), R.id.name));

		View root = friends.getWindow().getDecorView();
		// Layout at 480 × 800 gives the letter bar a real height. Without it, a touch position
		// would map to no letter.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		View bar = friends.findViewById(R.id.circlefriend_alphaView);
		// The touch lands 23.5/28 of the way down the bar's height, where the bar must report W.
		float w = bar.getHeight() * 23.5f / 28;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, w, 0));
		assertEquals("W", friends.overlayText.getText().toString());
		assertEquals(View.VISIBLE, friends.overlayText.getVisibility());
		// A second layout pass applies the selection the touch made, so getSelectedItemPosition
		// reports 2, the 王五 row.
		root.layout(0, 0, 480, 800);
		assertEquals(2, list.getSelectedItemPosition());

		// Row 1 is 李四, uid 1001.
		shadowOf(list).performItemClick(1);
		Intent profile = shadowOf(friends).getNextStartedActivity();
		assertEquals(PeopleInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("1001", profile.getStringExtra("uid"));
		assertEquals("李四", profile.getStringExtra("nickName"));
	}

	@Test
	public void noOneFollowedSaysSo() throws Exception {
		loggedIn(ME, "123456");
		CircleFriendChatActivity friends = start(CircleFriendChatActivity.class);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("您还没有关注对象，您可以到留言板关注好友", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, friends.alphaView.getVisibility());
	}
}
