package com.zalbezo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.DesCrypto;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/** Base of the job tests: the app under Robolectric against the server stand-in on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StubServer server;
	protected final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		server = new StubServer(0);
		System.setProperty("caijiabao.server", server.url());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected SharedPreferences prefs() {
		return context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	/** Logs in as the app does: credentials stored encrypted, the session id in prefs. */
	protected void loggedIn(String username, String password) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("password", password);
		JSONObject reply = new JSONObject(HttpUtil.post(ApiUrls.getLoginUrl(), params, null));
		prefs().edit().putString("username", DesCrypto.encrypt(username))
				.putString("password", DesCrypto.encrypt(password))
				.putString("sessionid", reply.getString("sessionid")).commit();
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(context, type));
	}

	/** Runs the main looper until the condition holds, while the app's threads talk to the server. */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** The activity the given one started last, by class name, or null. */
	protected String started(Activity activity) {
		Intent next = shadowOf(activity).peekNextStartedActivity();
		return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
	}
}
