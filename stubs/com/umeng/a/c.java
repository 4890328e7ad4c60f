/*
 * Stand-in for the UMeng analytics SDK's session and page tracker (the part of MobclickAgent that
 * com.umeng.a.a_2 calls). It keeps the current session and page in memory and sends nothing.
 */
package com.umeng.a;

import android.content.Context;

public final class c {
	private String page = null;
	private String activityPage = null;

	public c() {
	}

	/** onPause: ends the session of the paused activity */
	public final synchronized void a(Context context) {
		if (activityPage != null && activityPage.equals(page)) {
			page = null;
		}
		activityPage = null;
	}

	/** onResume: starts a session; the activity counts as a page while duration tracking is on */
	public final synchronized void b(Context context) {
		if (k.e) {
			activityPage = context.getClass().getName();
			page = activityPage;
		}
	}

	/** onPageStart */
	public final synchronized void a(String pageName) {
		page = pageName;
	}

	/** onPageEnd */
	public final synchronized void b(String pageName) {
		if (pageName.equals(page)) {
			page = null;
		}
	}
}
