/*
 * Posts service.infoMap to the profile-save URL with the stored session id on a background thread.
 * It reports to service.handler with message 1 carrying the reply, or message 2 when the post
 * returned null.
 */
package com.cn.ixvito;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

final class SendDataThread extends Thread {
	final SenddataService service;

	SendDataThread(SenddataService senddataservice) {
		super();
		service = senddataservice;
	}

	public final void run() {
		String url = ApiUrls.getInstance().getProfileSaveUrl();
		String epJson = HttpUtil.post(url,
				service.infoMap, service.prefs.getString("sessionid", ""));
		Message msg = new Message();
		
		if (epJson == null) {
			msg.what = 2;
		} else {
			msg.what = 1;
			msg.obj = epJson;
		}

		service.handler.sendMessage(msg);
		super.run();
	}
}
