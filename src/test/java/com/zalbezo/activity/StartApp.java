/*
 * Launches the app under Robolectric outside the test run. start() brings up a StubServer and
 * points the app's server property and the HTTP proxy at it. follow() then builds the launcher
 * activity and, every 100 ms of looper time, builds whichever activity the current one started, so
 * the run tracks the app's own navigation. The last activity shown is drawn into a PNG by
 * screenshot(). The system properties port, seconds and screenshot set the port, the run length
 * and the file path.
 */
package com.zalbezo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * The README's start command: Robolectric stands in for the device. Starts the server stand-in, builds the
 * manifest's launcher activity, runs the main looper so the app goes its own way (following each activity it
 * starts), prints which activity shows and writes a screenshot of it. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Integer.getInteger reads the port property, or 0 when it is absent. port() reports the
		// port actually in use, which is why the proxy setting reads it rather than the property.
		StubServer server = new StubServer(Integer.getInteger("port", 0));
		System.setProperty("caijiabao.server", server.url());
		// Routing plain HTTP through the server as a proxy lets requests to any host reach it, not
		// only those built from caijiabao.server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity shown = follow(launch, Long.getLong("seconds", 5));
			String file = System.getProperty("screenshot", "target/screenshot.png");
			screenshot(shown, file);
			System.out.println("screenshot: " + file);
		} finally {
			server.stop();
		}
	}

	/** Builds the activity of the intent, then for the given seconds runs the looper and opens what it starts. */
	static Activity follow(Intent intent, long seconds) throws ClassNotFoundException {
		Activity current = build(intent);
		System.out.println("showing: " + current.getClass().getName());
		// Time advances in 100 ms steps, so seconds=5 gives 50 steps. An activity started during a
		// step is built and becomes current, so one run can pass through several screens. Only the
		// activity current at the end is returned.
		for (long ms = 0; ms < seconds * 1000; ms += 100) {
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			Intent next = shadowOf(current).getNextStartedActivity();
			// Intents without a component cannot be built into a class, so they are skipped and
			// the current activity stays.
			if (next != null && next.getComponent() != null) {
				current = build(next);
				System.out.println("showing: " + current.getClass().getName());
			}
		}
		return current;
	}

	@SuppressWarnings("unchecked")
	static Activity build(Intent intent) throws ClassNotFoundException {
		// The class is loaded by the component's name, so it must be on the classpath. Otherwise
		// ClassNotFoundException ends the run.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start, post-create, resume and visible, so the activity is fully
		// laid out before the looper runs.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void screenshot(Activity activity, String file) throws Exception {
		View view = activity.getWindow().getDecorView();
		// The decor view is measured and laid out at a fixed 480 × 800 pixels, because the window
		// here has no size of its own. The bitmap uses the same size.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Creates the parent folder, for example target for the default path. getAbsoluteFile
		// keeps getParentFile from returning null when the path is a bare file name.
		new java.io.File(file).getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
