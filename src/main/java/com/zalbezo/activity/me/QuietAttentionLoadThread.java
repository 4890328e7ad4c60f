/*
 * Fetches the quiet-attention list off the UI thread by posting status to the friend-list URL with
 * the stored session id. The outcome goes to activity.handler: message 1 with the response text,
 * or message 2 on failure. A "-1" reply triggers reconnect and one retry.
 */
package com.zalbezo.activity.me;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载悄悄关注列表线程
 */
final class QuietAttentionLoadThread extends Thread {
	final MyquiteattentionListActivity activity;
	
	private final String status;

	QuietAttentionLoadThread(MyquiteattentionListActivity activity, String status) {
		this.activity = activity;

		this.status = status;
	}

	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("status", status);
		String feedback = HttpUtil
				.post(ApiUrls.getInstance().getFriendListUrl(), params,
						activity.prefs.getString("sessionid", ""));

		Message msg = new Message();
		// A null response means the request failed and is reported as message 2.
		if (feedback == null) {
			msg.what = 2;
		} else if (feedback.equals("-1")) {
			// On "-1" the request is repeated once, and only if reconnect returns "1"; a second
			// failure is not retried.
			if (activity.reconnect() != null
					&& activity.reconnect().equals("1")) {
				feedback = HttpUtil.post(ApiUrls.getInstance()
						.getFriendListUrl(), params, activity.prefs.getString(
						"sessionid", ""));
				if (feedback == null) {
					msg.what = 2;
				} else {
					msg.what = 1;
					msg.obj = feedback;
				}
			} else {
				msg.what = 2;
			}
		} else {
			msg.what = 1;
			msg.obj = feedback;
		}
		// The handler parses the text on its own thread, so this thread never touches views.
		activity.handler.sendMessage(msg);
		super.run();
	}
}
