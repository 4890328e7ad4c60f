/*
 * Stand-in for the UMeng SDK's log (com.umeng.common.Log): writes to logcat only when debug
 * mode is on.
 */
package com.umeng.common;

import android.util.Log;

public final class a_2 {
	/** debug mode (setDebugMode) */
	public static boolean a = false;

	public static void b(String tag, String msg) {
		if (a) {
			Log.e(tag, msg);
		}
	}
}
