/*
 * Sends the logout request with an empty parameter map, passing the sessionid saved at login, or
 * an empty string if none was saved. The response is not read.
 */
package com.zalbezo.activity;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;

final class LogoutThread extends Thread {
	final LogoutClickListener logoutListener;

	LogoutThread(LogoutClickListener logoutClickListener) {
		super();
		logoutListener = logoutClickListener;
	}

	@Override
	public final void run() {
		HashMap map = new HashMap();
		ApiUrls.getInstance();
		HttpUtil.post(ApiUrls.getLogoutUrl(), map, logoutListener.activity.prefs.getString("sessionid", ""));
		super.run();
	}
}
