/*
 * Checks CommentMeActivity, which lists comments on ME's posts from the server. params() turns
 * key-value pairs into a map for direct HttpUtil posts. pull() feeds touch events straight to the
 * list to drag it down for a refresh. The main test has another user add fourteen comments to the
 * three already there. It expects 15 rows, then 17 after load more, then 15 again after a refresh.
 * The other tests cover an error reply and an account with no comments.
 */
package com.zalbezo.activity.circle;

import static com.zalbezo.activity.circle.CircleJobTest.ME;
import static com.zalbezo.activity.circle.CircleJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;
import com.zalbezo.activity.AppTest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Comments on my posts, fifteen a page, with pull-to-refresh and "load more"; an empty list says so. */
public class CommentMeJobTest extends AppTest {

	static Map<String, String> params(String... kv) {
		Map<String, String> m = new HashMap<String, String>();
		// Arguments alternate key and value. An odd count throws on the last key, and a repeated
		// key keeps its last value.
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	/** A finger on the list itself (not on a row's picture). */
	void pull(View list, float y, int action) {
		long now = SystemClock.uptimeMillis();
		// onTouchEvent is called directly rather than dispatched, so no child row takes the touch.
		list.onTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
	}

	@Test
	public void pagesOfFifteenLoadMoreAndRefresh() throws Exception {
		// The second account logs in over HttpUtil to get its own sessionid, so its comments come
		// from another user.
		String other = new JSONObject(HttpUtil.post(ApiUrls.getLoginUrl(), params("username", "13800000002", "password", "654321"), null)).getString("sessionid");
		for (int i = 1; i <= 14; i++) {
			// Fourteen comments on post 1 plus the three already there make 17, more than one page
			// of 15.
			HttpUtil.post(ApiUrls.getFeedNoPicSaveUrl(), params("pid", "1", "content", "评论" + i), other);
		}
		loggedIn(ME, "123456");
		// a finger is on the screen: no row is selected, so the list stays at its top
		org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		CommentMeActivity page = start(CommentMeActivity.class);
		waitFor(() -> page.items.size() == 15);
		// Position 0 is the list header, so position 1 holds the newest comment, 评论14.
		View top = page.refreshList.getAdapter().getView(1, null, page.refreshList);
		assertEquals("李四", text(top, R.id.tv_commentwithwho_name));
		assertEquals("评论14", text(top, R.id.tv_commentwithwho_content));
		assertEquals("回复我的状态'今天钢材价格稳中有升'", text(top, R.id.tv_commentwithwho_mycomment));
		// The footer shows after a full page of 15. Once the remaining 2 load, a short page, it
		// hides.
		assertEquals(View.VISIBLE, page.refreshList.footerView.getVisibility());

		page.refreshList.footerView.performClick();
		waitFor(() -> page.items.size() == 17);
		assertEquals(View.GONE, page.refreshList.footerView.getVisibility());

		HttpUtil.post(ApiUrls.getFeedNoPicSaveUrl(), params("pid", "1", "content", "新评论"), other);
		// Down at y 0, a move to 400 and an up make a drag long enough to refresh. The refresh
		// reloads the first page, so items fall back to 15 with the new comment first.
		pull(page.refreshList, 0, MotionEvent.ACTION_DOWN);
		pull(page.refreshList, 400, MotionEvent.ACTION_MOVE);
		pull(page.refreshList, 400, MotionEvent.ACTION_UP);
		waitFor(() -> page.items.size() == 15 && "新评论".equals(((Map) page.items.get(0)).get("content")));
		assertEquals(View.VISIBLE, page.refreshList.footerView.getVisibility());
	}

	@Test
	public void aBadReplyToARefreshEmptiesTheList() throws Exception {
		loggedIn(ME, "123456");
		CommentMeActivity page = start(CommentMeActivity.class);
		waitFor(() -> page.items.size() == 3);
		// server.closed maps a path to a replacement handler. Replying with plain text instead of
		// JSON makes the refresh fail, and the list is then emptied.
		server.closed.put("/client/feed/tome", (p, me) -> "维护中");
		pull(page.refreshList, 0, MotionEvent.ACTION_DOWN);
		pull(page.refreshList, 400, MotionEvent.ACTION_MOVE);
		pull(page.refreshList, 400, MotionEvent.ACTION_UP);
		waitFor(() -> page.items.isEmpty());
		// the emptied list shows its footer below the header, not the old first row
		assertSame(page.refreshList.footerView, page.refreshList.getChildAt(1));
	}

	@Test
	public void noCommentsSaysSo() throws Exception {
		// A new account has no comments, so the first page is empty and a toast says so.
		server.addAccount("13900000009", "123456");
		loggedIn("13900000009", "123456");
		CommentMeActivity page = start(CommentMeActivity.class);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("您还没有消息", ShadowToast.getTextOfLatestToast());
		assertEquals(0, page.items.size());
	}
}
