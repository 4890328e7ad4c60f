/*
 * Fetches a city list in the background and hands the reply to AreaActivity's handler: what 1
 * carries the raw reply string, and what 2 carries an error text for the user. A reply of "-1"
 * leads to one reconnect() call. When that returns "1", the same request is repeated once. Any
 * other outcome reports the error.
 */
package com.zalbezo.activity.search;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class AreaListThread extends Thread {
	final AreaActivity activity;
	AreaListThread(AreaActivity activity) {
		super();
		this.activity = activity;
	}
	public final void run() {
		// Both parameters are constant, so every run sends the same request; only the session id
		// read from prefs can differ between runs.
		Map<String, String> params = new HashMap<String, String>();
		params.put("pid", "002002");
		params.put("type", "1");
		String result = HttpUtil.post(ApiUrls.getInstance()
				.getPriceCityUrl(), params,
				activity.prefs.getString("sessionid", ""));
		if(result == null){
			Message msg = activity.handler.obtainMessage(2,"网络传输发生异常，请稍后再试");
			activity.handler.sendMessage(msg);
		}else if (result.equals("-1")) {
			String status = activity.reconnect();
			if (status != null && status.equals("1")) {
				String retry = HttpUtil.post(ApiUrls.getInstance()
						.getPriceCityUrl(), params,
						activity.prefs.getString("sessionid", ""));
				if(retry == null){
					Message msg = activity.handler.obtainMessage(2,"网络传输发生异常，请稍后再试");
					activity.handler.sendMessage(msg);
				}else{
					Message msg = activity.handler.obtainMessage(1,retry);
					activity.handler.sendMessage(msg);
				}
			}else{
				Message msg = activity.handler.obtainMessage(2,"网络传输发生异常，请稍后再试");
				activity.handler.sendMessage(msg);
			}
		} else {
			Message msg = activity.handler.obtainMessage(1,result);
			activity.handler.sendMessage(msg);
		}
		super.run();
	}
}
