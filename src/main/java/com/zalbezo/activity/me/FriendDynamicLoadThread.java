/*
 * Fetches one page of a user's dynamics on a background thread and reports to the activity's
 * dynamicHandler. A reply of "-1" leads to one reconnect and one retry, with the session id read
 * again from prefs. Success sends what 2 with the raw reply and the requested page index under
 * "count". No reply or a failed reconnect sends what 1 with a network-error text.
 */
package com.zalbezo.activity.me;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

/**
 * 获取动态接口调用
 */
final class FriendDynamicLoadThread extends Thread {
	FriendDynamicLoadThread(FriendDynamicActivity activity, String uid, String pageIndex) {
		this.activity = activity;
		this.uid = uid;
		this.pageIndex = pageIndex;
	}
	final FriendDynamicActivity activity;
	private final String uid;
	private final String pageIndex;
	
	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("pageIndex", pageIndex);
		// Every request asks for 15 items.
		params.put("pageSize", "15");
		
		String data = HttpUtil.post(ApiUrls.getInstance().getUserFeedUrl(), params, activity.prefs.getString("sessionid", ""));
		if (data == null) {
			Message msg = activity.dynamicHandler.obtainMessage(
					1,
					"网络传输发生异常，请稍后再试");
			activity.dynamicHandler.sendMessage(msg);
		} else {
			// 未登录
			if (data.equals("-1")) {
				// Any reconnect result other than "1", including null, ends with what 1.
				if (activity.reconnect() != null && activity.reconnect().equals("1")) {
					data = HttpUtil.post(ApiUrls.getInstance().getUserFeedUrl(), params,
							activity.prefs.getString("sessionid", ""));
					if (data == null) {
						Message msg = activity.dynamicHandler.obtainMessage(
								1,
								"网络传输发生异常，请稍后再试");
						activity.dynamicHandler.sendMessage(msg);
					} else {
						Message msg = activity.dynamicHandler.obtainMessage(2, data);
						Bundle bundle = new Bundle();
						bundle.putString("count", String
								.valueOf(pageIndex));
						msg.setData(bundle);
						activity.dynamicHandler.sendMessage(msg);
					}
				} else {
					Message msg = activity.dynamicHandler.obtainMessage(
							1,
							"网络传输发生异常，请稍后再试");
					activity.dynamicHandler.sendMessage(msg);
				}
			} else {
				Message msg = activity.dynamicHandler.obtainMessage(2, data);
				Bundle bundle = new Bundle();
				bundle.putString("count", String.valueOf(pageIndex));
				msg.setData(bundle);
				activity.dynamicHandler.sendMessage(msg);
			}
		}
	}
}
