/*
 * Sends the phone number and the typed code for checking, without a session id. It stores the raw
 * reply on the activity, then posts 1 for a reply or 2 for none.
 */
package com.zalbezo.activity.forgetpsw;

import java.util.HashMap;
import java.util.Map;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

final class ValidateCodeThread extends Thread {
	final PswCheckCodeClickListener listener;

	ValidateCodeThread(final PswCheckCodeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("phone", listener.activity.phone);
		params.put("validate", listener.activity.code);
		ApiUrls.getInstance();
		listener.activity.response = HttpUtil.post(ApiUrls.getForgetCheckCodeUrl(), params,null);
		// response is written before the message is posted, so the handler reads this reply when
		// it handles message 1.
		if (listener.activity.response == null) {
			listener.activity.handler.sendEmptyMessage(2);
		} else {
			listener.activity.handler.sendEmptyMessage(1);
		}
		super.run();
	}
}
