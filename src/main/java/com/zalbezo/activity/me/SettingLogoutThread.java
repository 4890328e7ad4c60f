/*
 * Sends the logout request with no parameters but the saved session id, off the UI thread. The
 * reply is ignored, so the local logout goes ahead whether or not the server answers.
 */
package com.zalbezo.activity.me;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class SettingLogoutThread extends Thread {
	final SettingLogoutConfirmListener listener;
	
	SettingLogoutThread(SettingLogoutConfirmListener listener) {
		this.listener = listener;
	}
	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		HttpUtil.post(
				ApiUrls.getInstance()
						.getLogoutUrl(), params,listener.listener.activity.prefs.getString("sessionid", ""));
		super.run();
	}

}
