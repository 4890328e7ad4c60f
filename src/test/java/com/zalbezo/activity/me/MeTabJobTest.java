/*
 * Checks the Me tab after a login whose profile has an avatar path. The nickname must show, and
 * the image loader must have been asked for the server URL built from that path. Each row is then
 * clicked in turn, and the class of the started activity must match the screen at the same index.
 * The fans row is hidden until the friendship row is clicked, and a second click hides it again.
 */
package com.zalbezo.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.caijia.caijiabao.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

/** The Me tab. */
public class MeTabJobTest extends MeAppTest {

	@Test
	public void showsNameAndAvatarAndEachRowOpensItsScreen() throws Exception {
		server.accounts.get("13800000001").profile.put("avatar", "/upload/avatar/1000_1.jpg");
		loggedInWithProfile();
		MeActivity me = start(MeActivity.class);
		assertEquals("张三", text(me, R.id.meactivity_tv_nickname));
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) me.findViewById(R.id.meactivity_iv_avatar))
				.startsWith("http://www.app-server.example/upload/avatar/1000_1.jpg"));

		View fans = me.findViewById(R.id.meactivity_rl_fans);
		assertEquals(View.GONE, fans.getVisibility());
		me.findViewById(R.id.meactivity_rl_myfriendship).performClick();
		assertEquals(View.VISIBLE, fans.getVisibility());
		// rows and screens are parallel arrays, so index i of one must match index i of the other.
		// Each click pops exactly one started intent.
		int[] rows = { R.id.meactivity_rl_privateinfo, R.id.meactivity_rl_attention, R.id.meactivity_rl_quietattention,
				R.id.meactivity_rl_fans, R.id.meactivity_rl_friends, R.id.meactivity_rl_badman,
				R.id.meactivity_rl_financialaccount, R.id.meactivity_rl_setting, R.id.meactivity_rl_mydynamic };
		Class<?>[] screens = { PrivateInfoActivity.class, MyattentionListActivity.class, MyquiteattentionListActivity.class,
				MyFansListActivity.class, MyFriendsListActivity.class, MyBadManListActivity.class,
				FinanceAccountActivity.class, SettingActivity.class, FriendDynamicActivity.class };
		Intent opened = null;
		for (int i = 0; i < rows.length; i++) {
			me.findViewById(rows[i]).performClick();
			opened = next(me);
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
		}
		// After the loop, opened holds the last row's intent, the one for the own-posts screen,
		// which must carry uid "0".
		assertEquals("0", opened.getStringExtra("uid"));
		me.findViewById(R.id.meactivity_rl_myfriendship).performClick();
		assertEquals(View.GONE, fans.getVisibility());
	}
}
