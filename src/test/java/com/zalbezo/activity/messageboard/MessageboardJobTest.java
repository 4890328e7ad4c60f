/*
 * Exercises the board tab's three lists (square, followed and comments-to-me). Each is a
 * RefreshListView with a header row, a footer for the next page, and its own data list and page
 * counter. The tests read the screen's fields directly, seed or break the stub server (relations,
 * expired sessions, closed paths, a stopped server), then wait for the asynchronous loads to
 * settle. Child screens are started by hand from the recorded intents, and their results are fed
 * back with receiveResult; that is how counts and likes flow back into a row.
 */
package com.zalbezo.activity.messageboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;
import com.cn.prirarel.RefreshListView;
import com.zalbezo.activity.AppTest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The board tab, its three pages, praise in a list, paging and refresh. */
public class MessageboardJobTest extends AppTest {

	/** Posts a text feed as the logged-in user, as the publish screen does. */
	void post(String content) {
		// Only content is sent, so the feed has no parent; the session comes from the prefs that
		// loggedIn filled.
		Map<String, String> p = new HashMap<String, String>();
		p.put("content", content);
		HttpUtil.post(ApiUrls.getFeedNoPicSaveUrl(), p, prefs().getString("sessionid", ""));
	}

	/**
	 * Returns the raw square reply for the first page (pid "0"), used to read what the server
	 * recorded rather than what the row shows.
	 */
	String square() {
		Map<String, String> p = new HashMap<String, String>();
		p.put("pid", "0");
		return HttpUtil.post(ApiUrls.getBoardFeedUrl(), p, prefs().getString("sessionid", ""));
	}

	/** Pulls the list down past the refresh distance and lets go. */
	static void pull(ListView list) {
		// All three events share one down time; the 590 pixel move goes far past the pull
		// distance, and lifting at y 600 triggers the refresh.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void boardShowsSquareFollowedAndCommentsAndTakesBackCounts() throws Exception {
		loggedIn("13800000003", "111111");
		// User 1002 follows 1001 with code "2", the same code a normal follow stores in
		// PeopleInfoJobTest, so the followed tab gets one row.
		server.relations.computeIfAbsent("1002", k -> new HashMap<String, String>()).put("1001", "2");
		MessageboardActivity board = start(MessageboardActivity.class);
		// Four rows make up the stub server's seeded square.
		waitFor(() -> board.squareData.size() == 4);
		View first = board.squareAdapter.getView(0, null, board.squareList);
		assertEquals("求购一批建材，量大从优", text(first, R.id.listitem_feed_textcontent));
		assertEquals("张三", text(first, R.id.listitem_feed_nickname));

		board.helpLayout.performClick();
		waitFor(() -> board.helpData.size() == 1);
		assertEquals("李四", ((Map) board.helpData.get(0)).get("nickName"));
		board.recommendLayout.performClick();
		waitFor(() -> board.recommendData.size() == 1);
		View comment = board.recommendAdapter.getView(0, null, board.recommendList);
		assertEquals("广州水泥行情怎么样？", text(comment, R.id.tv_commentwithwho_mycomment));
		assertEquals(View.GONE, board.unreadText.getVisibility());
		// Position 1 is the first comment because position 0 is the list header; request code 4
		// marks a detail opened from comments-to-me.
		board.recommendList.performItemClick(null, 1, 0);
		IntentForResult mine = shadowOf(board).getNextStartedActivityForResult();
		assertEquals(4, mine.requestCode);
		assertEquals("3", mine.intent.getStringExtra("id"));

		// open 李四's feed on the square (row 3, below the list's header), like it there and come back
		board.squareList.performItemClick(null, 3, 0);
		IntentForResult open = shadowOf(board).getNextStartedActivityForResult();
		// Request code 2 marks a detail opened from the square, whose result updates a square row.
		assertEquals(2, open.requestCode);
		FeedProfileActivity detail = start(FeedProfileActivity.class, open.intent);
		waitFor(() -> detail.replies.size() == 1);
		detail.findViewById(R.id.feedprofile_layout_praise).performClick();
		waitFor(() -> detail.hasPraise);
		detail.findViewById(R.id.public_toptitle_leftbutton).performClick();
		// Feeding the detail's result back updates data index 2 (list position 3 minus the
		// header): goodCount rises to 2 and zan becomes "1".
		shadowOf(board).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		View row = board.squareAdapter.getView(2, null, board.squareList);
		assertEquals("2", text(row, R.id.listitem_feed_tv_praise));
		assertEquals("1", ((Map) board.squareData.get(2)).get("zan"));
	}

	@Test
	public void praiseInAListCountsOnce() throws Exception {
		loggedIn("13800000001", "123456");
		MessageboardActivity board = start(MessageboardActivity.class);
		waitFor(() -> board.squareData.size() == 4);
		View row = board.squareAdapter.getView(1, null, board.squareList);
		// The count changes to "1" at once, before any reply; the second tap is refused with a
		// toast, so the row never shows 2.
		row.findViewById(R.id.layout_feed_praise).performClick();
		assertEquals("1", text(row, R.id.listitem_feed_tv_praise));
		row.findViewById(R.id.layout_feed_praise).performClick();
		assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(row, R.id.listitem_feed_tv_praise));
		// the server took it once
		waitFor(() -> square().matches(".*\"id\":3,[^}]*\"zan\":1,\"goodCount\":1,.*"));
	}

	@Test
	public void pagesAfterAnExpiredSessionAndRefreshStartsOver() throws Exception {
		loggedIn("13800000002", "654321");
		// Thirteen posts plus the four seeded feeds make 17; the first page takes 15, which leaves
		// a second page of 2.
		for (int i = 1; i <= 13; i++) {
			post("第" + i + "条");
		}
		// Sessions expire before the screen opens, so both the first load and the paging have to
		// get past a stale session.
		server.expireSessions();
		MessageboardActivity board = start(MessageboardActivity.class);
		waitFor(() -> board.squareData.size() == 15);
		assertEquals(View.VISIBLE, board.squareList.footerView.getVisibility());
		board.squareList.footerView.performClick();
		waitFor(() -> board.squareData.size() == 17);
		assertEquals(View.GONE, board.squareList.footerView.getVisibility());
		// Index 16 holds the oldest seeded feed, which shows that the list runs newest first.
		assertEquals("今天钢材价格稳中有升", ((Map) board.squareData.get(16)).get("content"));
		pull(board.squareList);
		waitFor(() -> board.squareData.size() == 15);
		// Refresh drops back to the first 15 rows and leaves squarePage at 2, the same value as
		// after one good page load.
		assertEquals(2, board.squarePage);
	}

	@Test
	public void emptyAndFailedLoadsSaySo() throws Exception {
		loggedIn("13800000001", "123456");
		MessageboardActivity board = start(MessageboardActivity.class);
		waitFor(() -> board.squareData.size() == 4);
		board.helpLayout.performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		// This account follows nobody, so the followed tab's empty answer turns into a hint toast.
		assertEquals("您还没有关注好友，您可以到全部动态里关注好友", ShadowToast.getTextOfLatestToast());
		server.stop();
		// Clearing the earlier toast makes the wait below end only on the network-failure toast
		// from the pull on the stopped server.
		ShadowToast.reset();
		pull(board.helpList);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("网络传输发生异常，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aBadReplyEmptiesEachRefreshedListAndKeepsItsPage() throws Exception {
		loggedIn("13800000003", "111111");
		server.relations.computeIfAbsent("1002", k -> new HashMap<String, String>()).put("1001", "2");
		MessageboardActivity board = start(MessageboardActivity.class);
		waitFor(() -> board.squareData.size() == 4);
		board.helpLayout.performClick();
		waitFor(() -> board.helpData.size() == 1);
		board.recommendLayout.performClick();
		waitFor(() -> board.recommendData.size() == 1);
		// This counts the broadcasts so far; the bad replies below must not add any.
		int broadcasts = shadowOf(board.getApplication()).getBroadcastIntents().size();
		for (String path : new String[] {"/client/feed/load", "/client/feed/link", "/client/feed/tome"}) {
			// The closed paths answer with text that is not JSON, for all three list loads.
			server.closed.put(path, (p, me) -> "维护中");
		}
		View[] tabs = {board.squareLayout, board.helpLayout, board.recommendLayout};
		RefreshListView[] lists = {board.squareList, board.helpList, board.recommendList};
		List[] rows = {board.squareData, board.helpData, board.recommendData};
		for (int i = 0; i < 3; i++) {
			tabs[i].performClick();
			pull(lists[i]);
			// The lambda cannot capture the loop variable i, so the list is copied into a local
			// first.
			List shown = rows[i];
			waitFor(() -> shown.isEmpty());
			// the emptied list shows its footer below the header, not the old first row
			assertSame(lists[i].footerView, lists[i].getChildAt(1));
		}
		// After a failed refresh, each page counter stays at 1.
		assertEquals(1, board.squarePage);
		assertEquals(1, board.helpPage);
		assertEquals(1, board.recommendPage);
		assertEquals(broadcasts, shadowOf(board.getApplication()).getBroadcastIntents().size());
	}

	@Test
	public void aCommentOnAFeedWithoutTextShowsNoOtherFeedsText() throws Exception {
		loggedIn("13800000001", "123456");
		// The second comment has no myfeed field, which holds the text of the commented feed.
		server.closed.put("/client/feed/tome", (p, me) -> "[{\"created\":\"2024-03-01 10:00:00\",\"content\":\"价格多少？\",\"myfeed\":\"求购一批建材\"},"
				+ "{\"created\":\"2024-03-01 09:00:00\",\"content\":\"图片很清楚\"}]");
		MessageboardActivity board = start(MessageboardActivity.class);
		board.recommendLayout.performClick();
		waitFor(() -> board.recommendData.size() == 2);
		View row = board.recommendAdapter.getView(0, null, board.recommendList);
		// Row 1 is drawn into row 0's recycled view, so the adapter must clear the old feed text
		// rather than leave it showing.
		assertEquals("", text(board.recommendAdapter.getView(1, row, board.recommendList), R.id.tv_commentwithwho_mycomment));
	}

	@Test
	public void aNewCommentNoticeReloadsCommentsToMe() throws Exception {
		loggedIn("13800000001", "123456");
		MessageboardActivity board = start(MessageboardActivity.class);
		board.recommendLayout.performClick();
		waitFor(() -> board.recommendData.size() == 3);
		Map<String, String> p = new HashMap<String, String>();
		p.put("username", "13800000002");
		p.put("password", "654321");
		// A second account logs in with its own session, so the comment on feed 4 comes from
		// another user.
		String other = new JSONObject(HttpUtil.post(ApiUrls.getLoginUrl(), p, null)).getString("sessionid");
		p.clear();
		p.put("pid", "4");
		p.put("content", "量大可以优惠");
		HttpUtil.post(ApiUrls.getFeedNoPicSaveUrl(), p, other);
		// This broadcast is the new-message notice the screen listens for; its messagecount of 1
		// appears on the unread badge.
		context.sendBroadcast(new Intent("android.intent.action.caijiabaomessage").putExtra("messagecount", 1));
		waitFor(() -> board.unreadText.getVisibility() == View.VISIBLE);
		assertEquals("1", board.unreadText.getText().toString());
		// Leaving the tab and coming back reloads comments-to-me: three rows become four with the
		// new comment first, and the badge hides.
		board.squareLayout.performClick();
		board.recommendLayout.performClick();
		waitFor(() -> board.recommendData.size() == 4);
		assertEquals("量大可以优惠", board.recommendData.get(0).get("content"));
		assertEquals(View.GONE, board.unreadText.getVisibility());
	}
}
