/*
 * Drives the feed detail screen against the stub server: it loads a feed's comments and likers,
 * takes a like and a comment, opens the author's profile and the big image, and on back hands the
 * updated counts to the board. Both tests log in first and then wait on the screen's replies list,
 * because loading happens off the main thread. The second test also seeds comments through
 * HttpUtil before the screen opens.
 */
package com.zalbezo.activity.messageboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;
import com.cn.zenritec.InfoDao;
import com.zalbezo.activity.AppTest;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** One feed with its comments and likers; like once, comment, open the author or the image. */
public class FeedProfileJobTest extends AppTest {

	/** The feed as a board row hands it over. */
	Intent feed(String id, String uid, String nickName, String goodCount, String replyCount) {
		// The extras mirror what a board row passes: goodCount and replyCount are strings, zan "0"
		// marks the feed as not yet liked, and position 3 must come back unchanged in the result.
		return new Intent(context, FeedProfileActivity.class).putExtra("id", id).putExtra("uid", uid)
				.putExtra("nickName", nickName).putExtra("created", "2024-03-01 09:00:00").putExtra("content", "今天钢材价格稳中有升")
				.putExtra("file", "/upload/feed/1000_3_x.jpg").putExtra("zan", "0").putExtra("goodCount", goodCount)
				.putExtra("replyCount", replyCount).putExtra("position", 3);
	}

	String text(FeedProfileActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The only way to send is to fill the field and then click send; an empty string exercises the
	 * screen's own check before any request is made.
	 */
	void send(FeedProfileActivity a, String comment) {
		((EditText) a.findViewById(R.id.feedprofile_et_content)).setText(comment);
		a.findViewById(R.id.feedprofile_btn_send).performClick();
	}

	@Test
	public void detailShowsCommentsAndLikersTakesOneLikeAndAComment() throws Exception {
		loggedIn("13800000003", "111111");
		// The local info row maps the logged-in phone to uid 1002 and a nickname, which the screen
		// puts in front of the likers line after a like.
		new InfoDao(context, "info").insertInfo("13800000003", "1002", "王五", "0", "0", "1", "1", "1", "1", "1", "1", "1", "1");
		FeedProfileActivity detail = start(FeedProfileActivity.class, feed("1", "1000", "张三", "1", "2"));
		waitFor(() -> detail.replies.size() == 2);
		View row = detail.adapter.getView(0, null, detail.listView);
		assertEquals("李四", ((TextView) row.findViewById(R.id.tv_comment_name)).getText().toString());
		assertEquals("上海这边也涨了", ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
		assertEquals("李四觉得很赞", text(detail, R.id.feedprofile_tv_praise));

		detail.findViewById(R.id.feedprofile_layout_praise).performClick();
		waitFor(() -> detail.hasPraise);
		assertEquals("赞成功", ShadowToast.getTextOfLatestToast());
		// One like turns goodCount "1" into "2" and puts the current user's nickname before the
		// existing liker.
		assertEquals("王五,李四觉得很赞", text(detail, R.id.feedprofile_tv_praise));
		assertEquals("2", text(detail, R.id.feedprofile_tv_praisecount));
		// A second tap is refused on the spot once hasPraise is set, so no wait is needed before
		// checking the toast.
		detail.findViewById(R.id.feedprofile_layout_praise).performClick();
		assertEquals("您已经赞过了！", ShadowToast.getTextOfLatestToast());

		send(detail, "");
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		send(detail, "北京也涨了");
		waitFor(() -> detail.replies.size() == 3);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("3", text(detail, R.id.feedprofile_tv_commentcount));

		detail.findViewById(R.id.feedprofile_iv_avatar).performClick();
		Intent author = shadowOf(detail).getNextStartedActivity();
		assertEquals(PeopleInfoActivity.class.getName(), author.getComponent().getClassName());
		assertEquals("1000", author.getStringExtra("uid"));
		detail.findViewById(R.id.feedprofile_iv_image).performClick();
		assertEquals("/upload/feed/1000_3_x.jpg", shadowOf(detail).getNextStartedActivity().getStringExtra("file"));

		// Back returns the running counts: replyCount 2 + 1 comment = 3 and goodCount 1 + 1 like =
		// 2, with position passed through.
		detail.onBackPressed();
		Intent result = shadowOf(detail).getResultIntent();
		assertEquals(3, result.getIntExtra("position", 0));
		assertEquals(3, result.getIntExtra("replyCount", 0));
		assertEquals(2, result.getIntExtra("goodCount", 0));
		assertTrue(result.getBooleanExtra("hasPraise", false));
	}

	@Test
	public void commentsPageAndACommentGoesThroughAnExpiredSession() throws Exception {
		loggedIn("13800000002", "654321");
		// Fifteen comments on feed 4 fill the first page exactly, so the footer shows that more
		// may follow.
		for (int i = 1; i <= 15; i++) {
			Map<String, String> p = new HashMap<String, String>();
			p.put("pid", "4");
			p.put("content", "评论" + i);
			HttpUtil.post(ApiUrls.getFeedNoPicSaveUrl(), p, prefs().getString("sessionid", ""));
		}
		FeedProfileActivity detail = start(FeedProfileActivity.class, feed("4", "1000", "张三", "0", "15"));
		waitFor(() -> detail.replies.size() == 15);
		assertEquals(View.VISIBLE, detail.listView.footerView.getVisibility());
		// After sessions are expired, the next send meets a stale session, and the comment still
		// has to land.
		server.expireSessions();
		send(detail, "第十六条");
		// sent, then page 1 reloaded (which empties the input)
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && detail.editText.length() == 0);
		// The footer fetches page 2, which holds only the sixteenth comment; that short page hides
		// the footer, and the new comment sits last, at index 15.
		detail.listView.footerView.performClick();
		waitFor(() -> detail.replies.size() == 16);
		assertEquals(View.GONE, detail.listView.footerView.getVisibility());
		assertEquals("第十六条", ((Map) detail.replies.get(15)).get("content"));
	}
}
