/*
 * Drives the post list screen against the test server. Posts are created over HTTP directly, the
 * screen is opened with a uid and nickname, and the test polls its dynamics list while it pages,
 * refreshes, praises, opens and deletes. pullToRefresh fakes a downward drag on the list view.
 * newest asks the server for page one with size one, so checks read the server and not what the
 * screen holds. The second test switches user, then breaks the feed endpoint and then the whole
 * server to see how empty and failed loads are reported.
 */
package com.zalbezo.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;
import com.zalbezo.activity.messageboard.BigHeadActivity;
import com.zalbezo.activity.messageboard.FeedProfileActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My posts and a user's posts. */
public class MyPostsJobTest extends MeAppTest {

	FriendDynamicActivity posts(String uid, String nickname) {
		return start(FriendDynamicActivity.class,
				new Intent(context, FriendDynamicActivity.class).putExtra("uid", uid).putExtra("nickname", nickname));
	}

	String row(FriendDynamicActivity posts, int i, String key) {
		// Casts one dynamics entry to a map and reads a field. Index 0 is the newest post, which
		// is the picture post in the first test.
		return (String) ((Map<?, ?>) posts.dynamics.get(i)).get(key);
	}

	/** The newest of my posts as the server has it. */
	String newest() {
		Map<String, String> p = new HashMap<String, String>();
		p.put("uid", "0");
		p.put("pageIndex", "1");
		p.put("pageSize", "1");
		return HttpUtil.post(ApiUrls.getUserFeedUrl(), p, prefs().getString("sessionid", ""));
	}

	void pullToRefresh(FriendDynamicActivity posts) {
		long t = SystemClock.uptimeMillis();
		// A press at y 10 followed by a move and a release at y 400 makes a 390-pixel drag down
		// from the top of the list. All three events share one timestamp.
		posts.listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		posts.listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
		posts.listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	@Test
	public void pagesRefreshesPraisesOnceOpensAndDeletes() throws Exception {
		loggedIn("13800000001", "123456");
		String session = prefs().getString("sessionid", "");
		// Thirteen text posts and one picture post are added to whatever the server already holds.
		// The screen then shows 15 rows, and one more after the footer click, so the first page
		// holds 15 and all 16 posts fit in two pages.
		for (int i = 1; i <= 13; i++) {
			Map<String, String> p = new HashMap<String, String>();
			p.put("pid", "0");
			p.put("content", "行情" + i);
			HttpUtil.post(ApiUrls.getFeedNoPicSaveUrl(), p, session);
		}
		// The picture post is sent as multipart, with the session passed as a JSESSIONID cookie,
		// instead of going through HttpUtil.
		HttpPost picture = new HttpPost(ApiUrls.getFeedSaveUrl());
		picture.setHeader("Cookie", "JSESSIONID=" + session);
		picture.setEntity(MultipartEntityBuilder.create().addBinaryBody("file", new byte[] { 1, 2, 3 }, ContentType.DEFAULT_BINARY, "a.jpg")
				.addTextBody("content", "新到螺纹钢", ContentType.create("text/plain", "UTF-8")).build());
		EntityUtils.consume(new DefaultHttpClient().execute(picture).getEntity());

		FriendDynamicActivity posts = posts("0", "我");
		waitFor(() -> posts.dynamics.size() == 15);
		assertEquals("我的动态", text(posts, R.id.public_toptitle_centertext));
		assertEquals(View.VISIBLE, posts.listView.footerView.getVisibility());
		posts.listView.footerView.performClick();
		waitFor(() -> posts.dynamics.size() == 16);
		assertEquals(View.GONE, posts.listView.footerView.getVisibility());

		View first = posts.adapter.getView(0, null, posts.listView);
		assertEquals("新到螺纹钢", ((TextView) first.findViewById(R.id.listitem_feed_textcontent)).getText().toString());
		first.findViewById(R.id.listitem_feed_imageconent).performClick();
		Intent image = next(posts);
		assertEquals(BigHeadActivity.class.getName(), image.getComponent().getClassName());
		assertEquals(row(posts, 0, "file"), image.getStringExtra("file"));

		// The first praise updates the shown count at once. The second is refused locally with a
		// toast. The server's newest post is then polled until its goodCount is 1.
		first.findViewById(R.id.layout_feed_praise).performClick();
		assertEquals("1", ((TextView) first.findViewById(R.id.listitem_feed_tv_praise)).getText().toString());
		first.findViewById(R.id.layout_feed_praise).performClick();
		assertEquals("您已经赞过了！", ShadowToast.getTextOfLatestToast());
		waitFor(() -> newest().contains("\"goodCount\":1"));
		pullToRefresh(posts);
		// A refresh reloads only the first page, so the list drops from 16 rows back to 15.
		waitFor(() -> posts.dynamics.size() == 15);
		assertEquals("1|1", row(posts, 0, "zan") + "|" + row(posts, 0, "goodCount"));

		// List position 1 maps to dynamics index 0, as the id check below shows.
		posts.listView.performItemClick(null, 1, 1);
		Intent feed = next(posts);
		assertEquals(FeedProfileActivity.class.getName(), feed.getComponent().getClassName());
		assertEquals(row(posts, 0, "id"), feed.getStringExtra("id"));
		// This result acts as the feed screen returning position 0 with two replies. Redrawing row
		// 0 must then show 2 as the comment count.
		shadowOf(posts).receiveResult(feed, Activity.RESULT_OK, new Intent().putExtra("position", 0)
				.putExtra("replyCount", 2).putExtra("goodCount", 1).putExtra("hasPraise", true));
		first = posts.adapter.getView(0, null, posts.listView);
		assertEquals("2", ((TextView) first.findViewById(R.id.listitem_feed_tv_comment)).getText().toString());

		String id = row(posts, 0, "id");
		// For the user's own posts, the long click returns true and opens the confirm dialog.
		// After yes the row leaves the list, 15 becomes 14, and the server's newest post no longer
		// has the picture post's text.
		assertTrue(posts.listView.getOnItemLongClickListener().onItemLongClick(posts.listView, first, 1, 1));
		clickInDialog(R.id.yesornotdialog_button_yes);
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(14, posts.dynamics.size());
		assertNotEquals(id, row(posts, 0, "id"));
		assertFalse(newest().contains("新到螺纹钢"));
	}

	@Test
	public void othersPostsCannotBeDeletedEmptyAndFailedLoadsSaySo() throws Exception {
		loggedIn("13800000001", "123456");
		FriendDynamicActivity others = posts("1001", "李四");
		waitFor(() -> others.dynamics.size() == 1);
		assertEquals("李四的动态", text(others, R.id.public_toptitle_centertext));
		// For another user's posts, the long click returns false and no dialog is shown.
		assertFalse(others.listView.getOnItemLongClickListener().onItemLongClick(others.listView, null, 1, 1));
		assertNull(ShadowDialog.getLatestDialog());

		server.addAccount("13800000009", "123456").profile.put("nickName", "新人");
		loggedIn("13800000009", "123456");
		posts("0", "我");
		waitFor(() -> "你还没有发布过动态，去发布几条吧".equals(ShadowToast.getTextOfLatestToast()));
		int shown = others.listView.getCount();
		// When the feed endpoint answers with a body that is not JSON, a refresh leaves one fewer
		// list item. Once the server is stopped, the toast reports a network error.
		server.closed.put("/client/feed/user", (p, me) -> "维护中");
		pullToRefresh(others);
		waitFor(() -> others.listView.getCount() == shown - 1);
		server.stop();
		pullToRefresh(others);
		waitFor(() -> "网络传输发生异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
	}
}
