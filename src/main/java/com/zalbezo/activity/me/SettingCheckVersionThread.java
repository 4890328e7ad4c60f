/*
 * Runs the update check off the UI thread and reports back through the setting activity's handler:
 * what 1 carries the server's reply text, and what 2 means there was no usable reply. It posts the
 * client type and app version with the saved session id. A reply of -1 triggers one reconnect, and
 * only when that returns 1 is the post repeated, with the session id read from prefs again. On
 * that second try, any reply other than null, including -1, is passed on as what 1.
 */
package com.zalbezo.activity.me;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class SettingCheckVersionThread extends Thread {
	final SettingItemClickListener listener;
	
	private final String version;
	
	SettingCheckVersionThread(SettingItemClickListener listener, String version){
		this.listener = listener;
		this.version = version;
	}
	
	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("client", "android");// 客户端类型
		params.put("version", this.version);// 版本号
		String feedback = HttpUtil
				.post(ApiUrls.getInstance().getUpdateUrl(), params,
						listener.activity.prefs.getString("sessionid", ""));
		if (feedback == null) {
			Message msg = new Message();
			msg.what = 2;
			listener.activity.handler.sendMessage(msg);
		} else if (feedback.equals("-1")) {
			if (listener.activity.reconnect() != null
					&& listener.activity.reconnect().equals("1")) {
				feedback = HttpUtil.post(ApiUrls.getInstance()
						.getUpdateUrl(), params,listener.activity.prefs.getString("sessionid", ""));
				if (feedback == null) {
					Message msg = new Message();
					msg.what = 2;
					listener.activity.handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = feedback;
					listener.activity.handler.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.what = 2;
				listener.activity.handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = feedback;
			listener.activity.handler.sendMessage(msg);
		}
		super.run();
	}
}
