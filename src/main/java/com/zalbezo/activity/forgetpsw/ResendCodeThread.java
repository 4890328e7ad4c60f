/*
 * Asks the server to send a new code to the activity's phone number, with no session id, and
 * stores the raw reply on the activity.
 */
package com.zalbezo.activity.forgetpsw;

import java.util.HashMap;
import java.util.Map;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

final class ResendCodeThread extends Thread {
	final PswCheckCodeClickListener listener;

	ResendCodeThread(final PswCheckCodeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("phone", listener.activity.phone);
		ApiUrls.getInstance();
		listener.activity.response = HttpUtil.post(ApiUrls.getForgetPasswordUrl(), params, null);
		// Both branches send message 5, so the countdown restarts even when no reply arrived; the
		// reply text is not inspected here.
		if (listener.activity.response == null) {
			listener.activity.handler.sendEmptyMessage(5);
		} else {
			listener.activity.handler.sendEmptyMessage(5);
		}
		super.run();
	}
}
