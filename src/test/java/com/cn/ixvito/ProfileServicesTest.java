/*
 * Fetches the logged-in user's own profile with GetdataService and uploads it with
 * SenddataService, both working on threads and reporting through prefs. On success the fetch
 * writes "1" to "dataissuccessd" plus the username and fills the "info" table and per-user prefs.
 * On an expired session it writes "2". The upload sets "unchanged" plus the username to true only
 * when the server accepts it, so each test polls those keys with waitFor and then inspects the
 * StubServer's accounts.
 */
package com.cn.ixvito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cn.zenritec.InfoDao;
import com.zalbezo.activity.AppTest;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileServicesTest extends AppTest {

	static final String U = "13800000001";

	/** The fetch fills the info table and prefs from the own profile; a changed profile is uploaded and marked unchanged. */
	@Test
	public void fetchThenUploadChangedProfile() throws Exception {
		loggedIn(U, "123456");
		// get() keeps the service instance so that its shadow can later report whether it called
		// stopSelf once done.
		GetdataService fetch = Robolectric.buildService(GetdataService.class).create().startCommand(0, 1).get();
		waitFor(() -> "1".equals(prefs().getString("dataissuccessd" + U, "")));
		assertTrue(shadowOf(fetch).isStoppedBySelf());
		InfoDao infoStore = new InfoDao(context, "info");
		Map<String, String> info = infoStore.getInfo(U);
		// In the StubServer data the account 13800000001 has uid "1000"; the fetched row carries
		// that uid.
		assertEquals("1000", info.get("uid"));
		assertEquals("张三", info.get("nickName"));
		assertEquals("北京建材有限公司", info.get("company"));
		assertEquals("张三", prefs().getString("nickname" + U, ""));
		assertEquals("110000001", prefs().getString("cityId" + U, ""));

		infoStore.updateInfoField(U, "nickname", "张三丰");
		// A false "unchanged" flag marks the profile as edited; the upload's success is seen when
		// the flag turns true.
		prefs().edit().putBoolean("unchanged" + U, false).commit();
		Robolectric.buildService(SenddataService.class).create().startCommand(0, 1);
		waitFor(() -> prefs().getBoolean("unchanged" + U, false));
		assertEquals("张三丰", server.accounts.get(U).profile.get("nickName"));
	}

	/** With an expired session the fetch ends as failed and the upload leaves the profile marked changed. */
	@Test
	public void expiredSessionFailsBoth() throws Exception {
		loggedIn(U, "123456");
		server.expireSessions();
		Robolectric.buildService(GetdataService.class).create().startCommand(0, 1);
		waitFor(() -> "2".equals(prefs().getString("dataissuccessd" + U, "")));
		// Setting the flag to true first proves that the failed upload itself writes false, rather
		// than an old value surviving.
		prefs().edit().putBoolean("unchanged" + U, true).commit();
		SenddataService send = Robolectric.buildService(SenddataService.class).create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(send).isStoppedBySelf());
		assertEquals(false, prefs().getBoolean("unchanged" + U, true));
	}
}
