/*
 * Posts a dynamic's id to the feed delete endpoint on a background thread and reports to the
 * activity's dynamicHandler. A reply of "-1" leads to one reconnect and one retry. Success sends
 * what 3 with the raw reply and the list index under "id". No reply or a failed reconnect sends
 * what 4 with a network-error text.
 */
package com.zalbezo.activity.me;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

/**
 * 删除动态接口调用
 */
final class FriendDynamicDeleteThread extends Thread {
	FriendDynamicDeleteThread(FriendDynamicActivity activity, String id, int position) {
		this.activity = activity;
		this.id = id;
		this.position = position;
	}
	final FriendDynamicActivity activity;
	private final String id;
	/**
	 * This is an index into the activity's dynamics list, not the server id, and it travels back
	 * in the message bundle.
	 */
	private final int position;
	
	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		
		String data = HttpUtil.post(ApiUrls.getInstance().getFeedDeleteUrl(), params, activity.prefs.getString("sessionid", ""));
		if (data == null) {
			Message msg = activity.dynamicHandler.obtainMessage(
					4,
					"网络传输发生异常，请稍后再试");
			activity.dynamicHandler.sendMessage(msg);
		} else {
			// 未登录
			if (data.equals("-1")) {
				// Only a reconnect result of "1" triggers the retry, which reads the session id
				// from prefs again.
				if (activity.reconnect() != null && activity.reconnect().equals("1")) {
					data = HttpUtil.post(ApiUrls.getInstance().getFeedDeleteUrl(), params,
							activity.prefs.getString("sessionid", ""));
					if (data == null) {
						Message msg = activity.dynamicHandler.obtainMessage(
								4,
								"网络传输发生异常，请稍后再试");
						activity.dynamicHandler.sendMessage(msg);
					} else {
						Message msg = activity.dynamicHandler.obtainMessage(3, data);
						Bundle bundle = new Bundle();
						bundle.putInt("id", position);
						msg.setData(bundle);
						activity.dynamicHandler.sendMessage(msg);
					}
				} else {
					Message msg = activity.dynamicHandler.obtainMessage(
							4,
							"网络传输发生异常，请稍后再试");
					activity.dynamicHandler.sendMessage(msg);
				}
			} else {
				Message msg = activity.dynamicHandler.obtainMessage(3, data);
				Bundle bundle = new Bundle();
				bundle.putInt("id", position);
				msg.setData(bundle);
				activity.dynamicHandler.sendMessage(msg);
			}
		}
	}
}
