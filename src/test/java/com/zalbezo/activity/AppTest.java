/*
 * Sets up a fresh StubServer on a free port before each test and points the app at it, through a
 * system property and the JVM HTTP proxy settings. After each test it stops the server and
 * destroys the image loader. Subclasses use loggedIn to create a real server session and write it
 * to the "userinfo" prefs just as the app does. They use waitFor to poll while the app's
 * background threads talk to the server, since assertions checked right after a click would run
 * before those threads finish.
 */
package com.zalbezo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.DesCrypto;
import com.cn.ellazo.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;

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
		// Port 0 lets the system choose a free port, so server.url() and server.port() must be
		// read after construction.
		server = new StubServer(0);
		System.setProperty("caijiabao.server", server.url());
		// the image addresses' hosts reach the stand-in through the JVM's proxy setting
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/** The image loader outlives each test's application: the next application sets it up again with its own cache. */
	@After
	public void stopServer() {
		server.stop();
		ImageLoader.getInstance().destroy();
	}

	/** Writes a red 60x40 JPEG picture to the file. */
	protected static File writePicture(File file) throws Exception {
		// Parent directories are created so that picture paths inside cache folders that don't yet
		// exist still work.
		file.getParentFile().mkdirs();
		Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Whether the view shows a loaded picture that is red like the ones writePicture makes. */
	protected static boolean showsRedPicture(ImageView view) {
		if (!(view.getDrawable() instanceof BitmapDrawable)) {
			return false;
		}
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Only the centre pixel is sampled; the loose bounds allow for JPEG loss at quality 90.
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		return Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50;
	}

	protected SharedPreferences prefs() {
		return context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	/** Logs in as the app does: credentials stored encrypted, the session id in prefs. */
	protected void loggedIn(String username, String password) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("password", password);
		// No session exists yet, so the login request passes null; the reply JSON must contain
		// "sessionid", or getString throws.
		JSONObject reply = new JSONObject(HttpUtil.post(ApiUrls.getLoginUrl(), params, null));
		// Credentials are stored through DesCrypto.encrypt because the app's code decrypts them
		// when it reads them back.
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
		// The deadline is 10 seconds from now, after which the test fails with an AssertionError.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling the main looper each round runs callbacks that the threads posted; the 20 ms
			// sleep then lets the threads progress.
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
		// Peeking leaves the intent queued, so repeated calls see the same one. An intent without
		// a component, such as an implicit one, yields null.
		Intent next = shadowOf(activity).peekNextStartedActivity();
		return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
	}
}
