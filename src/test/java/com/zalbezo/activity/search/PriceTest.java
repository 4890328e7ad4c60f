/*
 * Base of the price job tests: it logs the test account in before each test and offers small
 * readers of what the screens show. The helpers work on views as the tests leave them, building
 * row views straight from the adapter. next turns the intent an activity started into a set-up
 * activity, so a flow can go on from screen to screen.
 */
package com.zalbezo.activity.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.ellazo.HttpUtil;
import com.zalbezo.activity.AppTest;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job tests of the price screens: logged in as 张三, with a few ways to read what the lists show. */
public abstract class PriceTest extends AppTest {

	@Before
	public void logIn() throws Exception {
		// Runs before each subclass's own Before methods, as JUnit orders them for a superclass.
		loggedIn("13800000001", "123456");
	}

	static Intent key(Class<?> type, String key) {
		return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("key", key);
	}

	/** Rows of a list, its footer left out. */
	static int rows(ListView list) {
		// The adapter count includes footer views, so they are taken off: 21 adapter items with
		// one footer read as 20 rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** The view of a row as the list draws it. */
	static View row(ListView list, int position) {
		// A new view is built for the row on each call, with none to reuse, so it shows the
		// adapter's data even when the list was never laid out.
		return list.getAdapter().getView(position, null, list);
	}

	/** The text of a view in a row, or of a screen. */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static void tap(ListView list, int position) {
		// No view is passed, and the row id is taken to be its position.
		list.performItemClick(null, position, position);
	}

	/** What the server answers the app's session at an address, for checking what it keeps. */
	String post(String url, String... pairs) {
		Map<String, String> params = new HashMap<String, String>();
		// The pairs are read as name, then value, so an odd count throws.
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return HttpUtil.post(url, params, prefs().getString("sessionid", ""));
	}

	/** Builds the activity that the given one started last, as the system would. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T next(Activity from) throws ClassNotFoundException {
		// Taking the intent removes it from the queue, so each started screen is built once. setup
		// runs the activity up to resumed.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
