/*
 * Logs in at startup off the UI thread: it posts the username and password decrypted by
 * SplashActivity to the login URL and passes the outcome to the activity's handler, where
 * SplashHandler acts on it.
 */
package com.zalbezo.activity;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class AutoLoginThread extends Thread {
	final SplashActivity activity;
	AutoLoginThread(SplashActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		Map map = new HashMap();
		map.put("username", activity.username);
		map.put("password", activity.password);
		ApiUrls.getInstance();
		String result = HttpUtil.post(ApiUrls.getLoginUrl(), map, null);
		Message message = new Message();
		// A null reply means nothing came back. what=2 sends the splash screen to the login page;
		// what=1 carries the raw reply string for parsing.
		if (result == null) {
			message.what = 2;
		} else {
			message.what = 1;
			message.obj = result;
		}
		activity.handler.sendMessage(message);
		super.run();
	}
}
