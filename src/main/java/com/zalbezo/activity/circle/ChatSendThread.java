/*
 * Posts one chat message to the friend on a worker thread and reports the outcome to the
 * activity's handler. The handler gets what 1 with the raw reply in obj, or what 2 with no payload
 * for any failure.
 */
package com.zalbezo.activity.circle;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;

final class ChatSendThread extends Thread
{

	final ChatActivity chatActivity;
	private final String message;

	ChatSendThread(ChatActivity chatActivity, String message)
	{
		
		this.chatActivity=chatActivity;
		this.message=message;
	}

	public final void run()
	{
		HashMap requestParams = new HashMap();
		requestParams.put("toUid", chatActivity.friendUid);
		requestParams.put("message", message);
		ApiUrls.getInstance();
		// The session id is read from preferences on each post, so the retry below reads it again
		// rather than reusing the first value.
		String strResult = HttpUtil.post(ApiUrls.getImSendUrl(), requestParams,chatActivity.prefs.getString("sessionid", ""));
		if (strResult == null) {
			Message message1 = new Message();
			message1.what = 2;
			chatActivity.handler.sendMessage(message1);
		} else if (strResult.equals("-1")) {
			if(chatActivity.reconnect()==null||!chatActivity.reconnect().equals("1")){
				Message message1 = new Message();
				message1.what = 2;
				chatActivity.handler.sendMessage(message1);
			}else{
				ApiUrls.getInstance();
				strResult = HttpUtil.post(ApiUrls.getImSendUrl(), requestParams,chatActivity.prefs.getString("sessionid", ""));
				if (strResult == null) {
					Message message1 = new Message();
					message1.what = 2;
					chatActivity.handler.sendMessage(message1);
				} else {
					Message message1 = new Message();
					message1.obj = strResult;
					message1.what = 1;
					chatActivity.handler.sendMessage(message1);
				}
			}
		} else {
			Message message1 = new Message();
			message1.obj = strResult;
			message1.what = 1;
			chatActivity.handler.sendMessage(message1);
		}
		super.run();
	}
}
