/*
 * Checks where SplashActivity sends the user, depending on what the shared preferences hold. With
 * an encrypted stored username and password it logs in against the server and opens
 * MainTabsActivity. Otherwise route() runs the main looper for two seconds and reads the next
 * started activity. That activity moves from IntroduceActivity to WhatsnewActivity to
 * LoginActivity as the intro flag and then an account are added.
 */
package com.zalbezo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.cn.ellazo.DesCrypto;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class SplashJobTest extends AppTest {

	/** Stored user and password: the splash logs in by itself, stores the session, starts the profile fetch, opens the tabs. */
	@Test
	public void storedCredentialsLogInAndOpenTabs() throws Exception {
		// The credentials are stored through DesCrypto.encrypt, the same form the app decrypts
		// them from. commit() writes synchronously, so both keys exist before the activity starts.
		prefs().edit().putString("username", DesCrypto.encrypt("13800000002"))
				.putString("password", DesCrypto.encrypt("654321")).commit();
		SplashActivity splash = start(SplashActivity.class);
		// The login goes over HTTP, so the test polls until some activity has been started instead
		// of idling for a fixed time.
		waitFor(() -> started(splash) != null);
		assertEquals(MainTabsActivity.class.getName(), started(splash));
		assertEquals("com.cn.caijiabao.GETDATASERVICE", shadowOf((Application) context).getNextStartedService().getAction());
		// The session id came back in the login reply. A value starting with "S" shows the stored
		// login reached the server.
		assertEquals(true, prefs().getString("sessionid", "").startsWith("S"));
	}

	/** Without a password, or without an account, the splash waits two seconds and routes by what it knows. */
	@Test
	public void routesWithoutAutoLogin() {
		// The three steps share one preference store and each adds one key, so their order
		// matters: intro flag first, then an account without a password.
		assertEquals(IntroduceActivity.class.getName(), route());
		prefs().edit().putString("hasintroduced", "1").commit();
		assertEquals(WhatsnewActivity.class.getName(), route());
		prefs().edit().putString("username", DesCrypto.encrypt("13800000001")).commit();
		assertEquals(LoginActivity.class.getName(), route());
	}

	private String route() {
		SplashActivity splash = start(SplashActivity.class);
		// idleMainLooper advances the looper clock by two seconds, which runs the splash's delayed
		// routing without a real wait.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return started(splash);
	}
}
