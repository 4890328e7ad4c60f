/*
 * Posts the credentials held on LoginActivity to the login URL off the UI thread and hands the
 * outcome to the activity's handler, where LoginHandler processes it. It reads the username and
 * password that LoginClickListener set just before starting it.
 */
package com.zalbezo.activity;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class LoginThread extends Thread {
	final LoginClickListener clickListener;

	LoginThread(LoginClickListener loginClickListener) {
		super();
		clickListener = loginClickListener;
	}

	@Override
	public final void run() {
		Map map = new HashMap();
		map.put("username", clickListener.activity.username);
		map.put("password", clickListener.activity.password);
		ApiUrls.getInstance();
		String result = HttpUtil.post(ApiUrls.getLoginUrl(), map, null);
		// Null means no reply. what=2 makes LoginHandler dismiss the dialog and show a network
		// error, while what=1 carries the reply string.
		if (result == null) {
			Message message = new Message();
			message.what = 2;
			clickListener.activity.handler.sendMessage(message);
		} else {
			Message message = new Message();
			message.obj = result;
			message.what = 1;
			clickListener.activity.handler.sendMessage(message);
		}
		super.run();
	}
}
