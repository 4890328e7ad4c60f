/*
 * Background request for one page of recommended friends, twenty per page, sent with the stored
 * session id. The reply goes back as a Message to the activity's handler: what 1 carries the raw
 * text plus the page index under "count", and what 2 means no usable reply. A reply of "-1"
 * triggers a reconnect and one repeat of the same request.
 */
package com.zalbezo.activity.circle;

import android.os.Bundle;
import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class RecommendFriendLoadThread extends Thread {
	final RecommendFriendActivity activity;
	private final String pageIndex;

	RecommendFriendLoadThread(final RecommendFriendActivity activity,
			final String pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	public final void run() {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("pageIndex", pageIndex); // 开始页
		// Must agree with the handler's short-page test against 20, which decides whether the
		// load-more footer stays visible.
		params.put("pageSize", String.valueOf(20)); // 页面大小
		ApiUrls.getInstance();

		final String feedback = HttpUtil.post(
				ApiUrls.getNearbyFriendsUrl(), params,
				activity.prefs.getString("sessionid", ""));
		final Message msg = new Message();
		if (feedback == null) {
			msg.what = 2;
		} else if (feedback.equals("-1")) {
			// Session expired: reconnect once and retry
			if (activity.reconnect() != null
					&& activity.reconnect().equals("1")) {
				ApiUrls.getInstance();
				// The session id is read again so the retry picks up any value saved since the
				// first call.
				final String secondfeedback = HttpUtil.post(
						ApiUrls.getNearbyFriendsUrl(), params, activity.prefs
								.getString("sessionid", ""));
				if (secondfeedback == null) {
					msg.what = 2;
				} else {
					// A second "-1" is not retried; it reaches the handler as ordinary reply text.
					msg.what = 1;
					msg.obj = secondfeedback;
					final Bundle bundle = new Bundle();
					// The page index travels with the reply so the handler knows whether to clear
					// the list and which page comes next.
					bundle.putString("count", pageIndex);
					msg.setData(bundle);
				}
			} else {
				msg.what = 2;
			}
		} else {
			msg.what = 1;
			msg.obj = feedback;
			final Bundle bundle = new Bundle();
			bundle.putString("count", pageIndex);
			msg.setData(bundle);
		}
		activity.handler.sendMessage(msg);

		super.run();
	}
}
