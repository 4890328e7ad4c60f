/*
 * Shared helpers for the Me-tab tests. loggedInWithProfile logs in, runs the profile fetch service
 * by hand and polls until that service leaves its success flag in preferences under a key ending
 * in the phone number. The static helpers read a view's text, pop the next started intent, hand a
 * finished screen's result back to its caller and click inside the latest dialog. next consumes
 * the started-activity queue, so each call returns the intent after the previous one.
 */
package com.zalbezo.activity.me;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cn.ixvito.GetdataService;
import com.zalbezo.activity.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab's tests: logged in as 张三 (uid 1000). */
abstract class MeAppTest extends AppTest {

	/** Logs in and lets GetdataService fetch the profile into the local "info" store, as after a login. */
	void loggedInWithProfile() throws Exception {
		loggedIn("13800000001", "123456");
		Robolectric.buildService(GetdataService.class, new Intent()).create().startCommand(0, 1);
		waitFor(() -> prefs().getString("dataissuccessd13800000001", "").equals("1"));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The activity the given one started last (taken off its queue). */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Hands the result of a finished screen back to the one that started it with request. */
	static void back(Activity caller, Intent request, Activity screen) {
		// This fails first if the screen never called finish, so a result is only handed back from
		// a closed screen.
		assertTrue(screen.isFinishing());
		shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Clicks a view of the dialog shown last. */
	static Dialog clickInDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		return dialog;
	}
}
