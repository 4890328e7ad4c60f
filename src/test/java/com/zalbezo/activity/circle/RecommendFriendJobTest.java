/*
 * Checks RecommendFriendActivity, which pages recommended users from the server twenty at a time.
 * The first test adds 22 accounts, follows 1001, and waits for twenty rows. It then fetches the
 * next batch with the title's right button, expects 23 rows with the load-more view hidden, and
 * opens a profile. The other tests put failing handlers into server.closed, or point the app at a
 * closed port. They check the error toast, the hidden progress view, the empty text and the
 * emptied list.
 */
package com.zalbezo.activity.circle;

import static com.zalbezo.activity.circle.CircleJobTest.ME;
import static com.zalbezo.activity.circle.CircleJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.caijia.caijiabao.R;
import com.zalbezo.activity.AppTest;
import com.zalbezo.activity.messageboard.PeopleInfoActivity;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Recommended people twenty a page, "换一批" brings the next batch, a row opens the profile. */
public class RecommendFriendJobTest extends AppTest {

	@Test
	public void pagesOfTwentyAnotherBatchAndARowOpensTheProfile() throws Exception {
		loggedIn(ME, "123456");
		for (int i = 0; i < 22; i++) {
			// %02d pads to two digits, giving phones 13900000000 to 13900000021 with nicknames 用户0
			// to 用户21.
			server.addAccount(String.format("139000000%02d", i), "000000").profile.put("nickName", "用户" + i);
		}
		// ME already follows 1001. The first recommended row is expected to be 王五, uid 1002.
		server.relations.computeIfAbsent("1000", k -> new HashMap<String, String>()).put("1001", "2");
		RecommendFriendActivity page = start(RecommendFriendActivity.class);
		waitFor(() -> page.friendList.size() == 20);
		View first = page.listView.getAdapter().getView(1, null, page.listView);
		assertEquals("王五", text(first, R.id.nearby_friend_tv_nickname));
		assertEquals(View.VISIBLE, page.listView.loadMoreView.getVisibility());

		page.findViewById(R.id.public_toptitle_rightbutton).performClick();
		waitFor(() -> page.friendList.size() == 23);
		// Position 0 is the header, so position 23 is the last of the 23 items.
		assertEquals("用户21", text(page.listView.getAdapter().getView(23, null, page.listView), R.id.nearby_friend_tv_nickname));
		assertEquals(View.GONE, page.listView.loadMoreView.getVisibility());

		shadowOf(page.listView).performItemClick(1);
		Intent profile = shadowOf(page).getNextStartedActivity();
		assertEquals(PeopleInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("1002", profile.getStringExtra("uid"));
		assertEquals("王五", profile.getStringExtra("nickName"));
	}

	@Test
	public void aBadReplyHidesTheProgressAndEmptiesARefreshedList() throws Exception {
		loggedIn(ME, "123456");
		// put returns the handler it replaced, which is kept so the working endpoint can be
		// restored.
		StubServer.Endpoint command = server.closed.put("/client/friend/command", (p, me) -> "维护中");
		RecommendFriendActivity page = start(RecommendFriendActivity.class);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("服务器错误，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, page.progressLayout.getVisibility());
		// "换一批" asks for the page that failed
		server.closed.put("/client/friend/command", command);
		page.findViewById(R.id.public_toptitle_rightbutton).performClick();
		waitFor(() -> page.friendList.size() > 0);
		server.closed.put("/client/friend/command", (p, me) -> "维护中");
		// dispatchTouchEvent delivers a 590-pixel downward drag over 20 ms, which is a pull to
		// refresh. With the failing handler back in place, the refresh empties the list.
		long t = SystemClock.uptimeMillis();
		page.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		page.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
		page.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 600, 0));
		waitFor(() -> page.friendList.isEmpty());
		// the emptied list shows its footer below the header, not the old first row
		assertSame(page.listView.footerView, page.listView.getChildAt(1));
	}

	@Test
	public void noServerShowsTheEmptyTextAndSaysSo() throws Exception {
		loggedIn(ME, "123456");
		// Port 1 on this host is expected to refuse connections, which produces the network-error
		// toast and the empty text.
		System.setProperty("caijiabao.server", "http://127.0.0.1:1");
		RecommendFriendActivity page = start(RecommendFriendActivity.class);
		waitFor(() -> page.emptyText.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.progressLayout.getVisibility());
		assertEquals("网络传输发生异常，请稍后再试", ShadowToast.getTextOfLatestToast());
	}
}
