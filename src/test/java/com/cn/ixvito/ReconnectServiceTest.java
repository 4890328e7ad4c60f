/*
 * Starts ReconnectService and calls BaseActivity.reconnect() on a LoginActivity, both reading the
 * encrypted credentials, session id and client id "cid" from prefs. server.joined records, for
 * each uid, the client id it last joined chat with. After server.expireSessions() the code under
 * test must log in again with the stored credentials, keep the new session id and then join. A
 * reply of "-1" from the profile URL marks an ended session.
 */
package com.cn.ixvito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.DesCrypto;
import com.cn.ellazo.HttpUtil;
import com.zalbezo.activity.AppTest;
import com.zalbezo.activity.LoginActivity;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReconnectServiceTest extends AppTest {

	/** The reconnect joins chat with the stored client id; on an expired session it logs in again and retries. */
	@Test
	public void joinsAndRetriesAfterExpiredSession() throws Exception {
		loggedIn("13800000001", "123456");
		prefs().edit().putString("cid", "cid-1").commit();
		Robolectric.buildService(ReconnectService.class).create().startCommand(0, 1);
		// Uid "1000" belongs to account 13800000001 on the StubServer.
		waitFor(() -> "cid-1".equals(server.joined.get("1000")));

		// The old session id is kept so the check at the end can show that the retry stored a
		// fresh one.
		String expired = prefs().getString("sessionid", "");
		server.expireSessions();
		prefs().edit().putString("cid", "cid-2").commit();
		ReconnectService again = Robolectric.buildService(ReconnectService.class).create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(again).isStoppedBySelf());
		assertEquals("cid-2", server.joined.get("1000"));
		assertNotEquals(expired, prefs().getString("sessionid", ""));
	}

	/** BaseActivity.reconnect() logs in again for a screen's thread and restarts the join; wrong stored credentials give null. */
	@Test
	public void screenReconnectLogsInAgain() throws Exception {
		loggedIn("13800000002", "654321");
		prefs().edit().putString("cid", "cid-3").commit();
		server.expireSessions();
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// reconnect() returns "1" after a successful re-login; with a wrong stored password it
		// returns null, as the last line checks.
		assertEquals("1", screen.reconnect());
		// Any reply other than "-1" shows that the session id now in prefs is live on the server.
		assertNotEquals("-1", HttpUtil.post(ApiUrls.getProfileLoadUrl(), new HashMap<String, String>(), prefs().getString("sessionid", "")));
		Intent join = shadowOf((Application) context).getNextStartedService();
		assertEquals("com.cn.caijiabao.GETDATASERVICE1", join.getAction());
		assertEquals("cid-3", join.getStringExtra("cid"));

		// Only the stored password changes, so the null result comes from the failed login itself.
		prefs().edit().putString("password", DesCrypto.encrypt("000000")).commit();
		assertEquals(null, Robolectric.buildActivity(LoginActivity.class).setup().get().reconnect());
	}
}
