/*
 * Sends the client type and version to the update address in the background and posts the reply to
 * the handler as what 1. On a "-1" reply it calls reconnect() and retries once when that returns
 * "1".
 */
package com.zalbezo.activity.search;

import android.os.Handler;
import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class VersionCheckThread extends Thread{
	final BaseSearchActivity activity;
	private final String version;
	private final Handler handler;
	VersionCheckThread(BaseSearchActivity activity,String version,Handler handler) {
		this.activity = activity;
		this.version = version;
		this.handler = handler;
	}
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("client", "android");
		params.put("version", version);
		String result = HttpUtil.post(ApiUrls
				.getInstance().getUpdateUrl(), params, activity.prefs.getString(
				"sessionid", ""));
		// The message is always sent. After a failed request, reconnect or retry it still has what
		// 0 and no object, which VersionCheckHandler ignores.
		Message msg = new Message();
		if (result != null && result.equals("-1")) {
			String status = activity.reconnect();// 判断是否重连成功
			if (status != null && status.equals("1")) {
				String retry = HttpUtil.post(
						ApiUrls.getInstance().getUpdateUrl(), params,
						activity.prefs.getString("sessionid", ""));
				if (retry != null) {
					msg.obj = retry;
					msg.what = 1;
				}
			}
		} else if (result != null && !result.equals("-1")) {
			msg.obj = result;
			msg.what = 1;
		}
		handler.sendMessage(msg);
		super.run();
	}
}
