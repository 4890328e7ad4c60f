/*
 * Sends the password held in the settings activity's pendingPassword to the password endpoint on a
 * background thread and reports back through the activity's messageHandler. A reply of "-1" leads
 * to one reconnect and one retry. what 1 carries the raw reply text, and what 2 means no reply or
 * a failed reconnect. It is started by PwdConfirmClickListener, which reaches the activity through
 * owner.owner.
 */
package com.zalbezo.activity.me;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

final class ChangePasswordThread extends Thread {
	ChangePasswordThread(PwdConfirmClickListener owner) {
		this.owner = owner;
	}
	final PwdConfirmClickListener owner;
	
	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", owner.owner.activity.pendingPassword);

		String data = HttpUtil.post(ApiUrls.getInstance().getPasswordUrl(), params,
				owner.owner.activity.prefs.getString("sessionid", ""));
		if (data == null) {
			Message msg = new Message();
			msg.what = 2;
			owner.owner.activity.messageHandler.sendMessage(msg);
		} else {
			if (data.equals("-1")) {
				// Only a reconnect result of exactly "1" leads to the retry, which reads the
				// session id from prefs again; null or any other value sends what 2.
				if (owner.owner.activity.reconnect() != null
						&& owner.owner.activity.reconnect().equals("1")) {
					data = HttpUtil.post(ApiUrls.getInstance().getPasswordUrl(), params,
							owner.owner.activity.prefs
									.getString(
											"sessionid",
											""));
					if (data == null) {
						Message msg = new Message();
						msg.what = 2;
						owner.owner.activity.messageHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = data;
						owner.owner.activity.messageHandler.sendMessage(msg);
					}
				} else {
					Message msg = new Message();
					msg.what = 2;
					owner.owner.activity.messageHandler.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = data;
				owner.owner.activity.messageHandler.sendMessage(msg);
			}
		}
		super.run();
	}
}
