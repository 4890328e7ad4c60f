/*
 * Sends user feedback off the UI thread: the contact goes as "link" and the text as "content" to
 * the feedback URL, with the stored session id. The result goes to the settings activity's
 * handler: message 1 with the response text, or message 2 on failure. A "-1" reply leads to
 * reconnect and a single retry. The activity is reached through owner.owner, so the thread depends
 * on the confirm listener and its click listener.
 */
package com.zalbezo.activity.me;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

final class SettingFeedbackThread extends Thread {
	SettingFeedbackThread(final SettingFeedbackConfirmListener owner, final String contact, final String content) {
		this.owner = owner;
		this.contact = contact;
		this.content = content;
	}
	
	final SettingFeedbackConfirmListener owner;
	private final String contact;
	private final String content;
	
	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("link", contact);
		params.put("content", content);
		
		String data = HttpUtil.post(ApiUrls.getInstance().getFeedbackUrl(), params, owner.owner.activity.prefs.getString("sessionid", ""));
		// A null reply is reported as message 2 without a retry.
		if (data == null) {
			Message msg = new Message();
			msg.what = 2;
			owner.owner.activity.handler.sendMessage(msg);
		} else {
			// Only "-1" triggers the reconnect path, and the request is repeated only if reconnect
			// returns "1".
			if (data.equals("-1")) {
				if (owner.owner.activity.reconnect() != null
						&& owner.owner.activity.reconnect().equals("1")) {
					data = HttpUtil.post(ApiUrls.getInstance().getFeedbackUrl(), params,
									owner.owner.activity.prefs
											.getString(
													"sessionid",
													""));
					if (data == null) {
						Message msg = new Message();
						msg.what = 2;
						owner.owner.activity.handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = data;
						owner.owner.activity.handler.sendMessage(msg);
					}
				} else {
					Message msg = new Message();
					msg.what = 2;
					owner.owner.activity.handler.sendMessage(msg);
				}
			} else {
				// Any other non-null reply, including an error body, goes out as message 1.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = data;
				owner.owner.activity.handler.sendMessage(msg);
			}
		}
		super.run();
	}
}
