/*
 * Requests the friend list with the given status on a worker thread and posts exactly one message
 * to the handler: what 1 with the reply, or what 2.
 */
package com.zalbezo.activity.circle;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;

final class CircleFriendStatusThread extends Thread {
	final CircleFriendChatActivity activity;
	private final String status;

	CircleFriendStatusThread(CircleFriendChatActivity activity, String status)
	{
		this.activity = activity;
		this.status = status;
	}
	
	public final void run() {
		HashMap requestParams = new HashMap();
		requestParams.put("status",status);
		ApiUrls.getInstance();
		String strResult = HttpUtil.post(ApiUrls.getFriendListUrl(),
				requestParams, activity.prefs.getString("sessionid", ""));
		Message message = new Message();
		if (strResult == null) {
			message.what = 2;
		} else if (strResult.equals("-1")) {
			if(activity.reconnect()==null||!activity.reconnect().equals("1")){
				message.what = 2;
			}else{
				ApiUrls.getInstance();
				strResult = HttpUtil.post(ApiUrls.getFriendListUrl(),
						requestParams, activity.prefs.getString("sessionid", ""));
				if(strResult==null){
					message.what = 2;
				}else{
					message.what = 1;
					message.obj = strResult;
				}
			}
		}else{
			message.what = 1;
			message.obj = strResult;
		}
		// Every branch fills the same Message, so one send covers all outcomes.
		activity.handler.sendMessage(message);
		super.run();
	}
}
