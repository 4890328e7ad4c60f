/*
 * Checks the profile screen's relation buttons against the stub server's relations map, where
 * relations.get(a).get(b) holds a's relation to b: "2" after a follow, "1" after a quiet follow,
 * "0" when a has blocked b. Each action goes through tap, which clicks, optionally picks a popup
 * item, and waits for the server's toast. Navigation buttons are checked through the intents they
 * start.
 */
package com.zalbezo.activity.messageboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.zalbezo.activity.AppTest;
import com.zalbezo.activity.circle.ChatActivity;
import com.zalbezo.activity.me.FriendDynamicActivity;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A user's profile; follow, quiet follow, unfollow, block; chat, posts and big avatar. */
public class PeopleInfoJobTest extends AppTest {

	PeopleInfoActivity open(String uid, String nickName, int from) {
		return start(PeopleInfoActivity.class, new Intent(context, PeopleInfoActivity.class)
				.putExtra("uid", uid).putExtra("nickName", nickName).putExtra("from", from));
	}

	static String text(PeopleInfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks a button and waits for the server's answer to show as a toast. */
	void tap(PeopleInfoActivity a, int id, int popupItem) throws Exception {
		// Clearing old toasts first means the wait ends only on the toast this click causes.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		// A popupItem of 0 means the click acts without a popup, as unfollow and block do.
		if (popupItem != 0) {
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(popupItem).performClick();
		}
		waitFor(() -> ShadowToast.getLatestToast() != null);
	}

	@Test
	public void profileFollowsUnfollowsBlocksAndOpensChatPostsAndAvatar() throws Exception {
		loggedIn("13800000001", "123456");
		server.accounts.get("13800000002").profile.put("avatar", "/upload/avatar/1001_1_x.jpg");
		PeopleInfoActivity people = open("1001", "李四", 0);
		waitFor(() -> "陌生人".equals(text(people, R.id.peopleactivity_tv_relationship)));
		assertEquals("上海螺纹钢到货一批，欢迎询价", text(people, R.id.peopleinfo_tv_privatecontent));

		// The follow button opens a popup; its dialog_chat_htv_voicemode item is the plain follow,
		// which stores "2".
		tap(people, R.id.profile_layout_follow, R.id.dialog_chat_htv_voicemode);
		assertEquals("已关注", ShadowToast.getTextOfLatestToast());
		assertEquals("取消关注", text(people, R.id.people_tv_follow));
		assertEquals("2", server.relations.get("1000").get("1001"));
		// When already followed, the same button unfollows at once and the relation text returns
		// to stranger.
		tap(people, R.id.profile_layout_follow, 0);
		assertEquals("陌生人", text(people, R.id.peopleactivity_tv_relationship));
		// The dialog_chat_htv_synchronous item is the quiet follow, stored as "1".
		tap(people, R.id.profile_layout_follow, R.id.dialog_chat_htv_synchronous);
		assertEquals("已悄悄关注", text(people, R.id.peopleactivity_tv_relationship));
		assertEquals("1", server.relations.get("1000").get("1001"));

		people.findViewById(R.id.profile_layout_start_chat).performClick();
		Intent chat = shadowOf(people).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("1001", chat.getStringExtra("uid"));
		people.findViewById(R.id.peopleinfo_rl_privatecontent).performClick();
		assertEquals(FriendDynamicActivity.class.getName(), started(people));
		people.findViewById(R.id.peopleinfo_iv_avatar).performClick();
		assertEquals("/upload/avatar/1001_1_x.jpg", shadowOf(people).getNextStartedActivity().getStringExtra("file"));

		tap(people, R.id.profile_layout_badman, 0);
		assertEquals("已加黑", text(people, R.id.peopleactivity_tv_relationship));
		// After blocking, chat is refused with a toast instead of opening.
		people.findViewById(R.id.profile_layout_start_chat).performClick();
		assertEquals("你已将对方拉黑，无法进行对话", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void blockedByThemOwnProfileAndFailuresSaySo() throws Exception {
		loggedIn("13800000001", "123456");
		// 1001 has blocked 1000, so both following and chatting are refused from the target's
		// side.
		server.relations.computeIfAbsent("1001", k -> new HashMap<String, String>()).put("1000", "0");
		PeopleInfoActivity people = open("1001", "李四", 1);
		waitFor(() -> "陌生人".equals(text(people, R.id.peopleactivity_tv_relationship)));
		tap(people, R.id.profile_layout_follow, R.id.dialog_chat_htv_voicemode);
		assertEquals("你在对方的黑名单中", ShadowToast.getTextOfLatestToast());
		people.findViewById(R.id.profile_layout_start_chat).performClick();
		assertEquals("你在对方黑名单中，无法进行对话", ShadowToast.getTextOfLatestToast());

		// With the server down the block request fails: a toast shows and the progress dialog must
		// be dismissed.
		server.stop();
		tap(people, R.id.profile_layout_badman, 0);
		assertEquals("服务器异常，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertTrue(!people.progressDialog.dialog.isShowing());

		// Storing uid 1000 under "uid" plus the phone makes the screen treat it as the user's own
		// profile, whose action bar is hidden.
		prefs().edit().putString("uid13800000001", "1000").commit();
		assertEquals(View.GONE, open("1000", "张三", 0).findViewById(R.id.profile_layout_bottom).getVisibility());
	}
}
