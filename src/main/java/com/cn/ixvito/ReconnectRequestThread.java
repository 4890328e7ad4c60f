/*
 * Posts the client id to the join URL with the stored session id on a background thread. It then
 * hands the outcome to service.handler: message 1 carries the reply text, and message 2 is sent
 * when there was no usable reply.
 */
package com.cn.ixvito;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class ReconnectRequestThread extends Thread {
	final ReconnectService service;

	ReconnectRequestThread(ReconnectService reconnectservice) {
		super();
		service = reconnectservice;
	}

	@SuppressWarnings({ "deprecation" })
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("clientId", service.cid);
		params.put("client", "android");
		String url = ApiUrls.getInstance().getImJoinUrl();
		String epJson = HttpUtil.post(url, params, service.prefs.getString("sessionid", ""));
		Message msg = new Message();
		
		if (epJson == null) {
			msg.what = 2;
		} else if (epJson.equals("-1")) {
			// session expired: log in again and retry once
			if (service.login() != null && service.login().equals("1")) {
				// The session id is read from prefs again here rather than reused from the first
				// call, so any change made to it since then is the one sent.
				String url2 = ApiUrls.getInstance().getImJoinUrl();
				String epJson2 = HttpUtil.post(url2, params, service.prefs.getString("sessionid", ""));
				if (epJson2 == null) {
					msg.what = 2;
				} else {
					msg.what = 1;
					msg.obj = epJson2;
				}
			} else {
				msg.what = 2;
			}
		} else {
			msg.what = 1;
			msg.obj = epJson;
		}

		// Exactly one message is sent on every path, so the handler always gets the chance to stop
		// the service.
		service.handler.sendMessage(msg);
		super.run();
	}
}
