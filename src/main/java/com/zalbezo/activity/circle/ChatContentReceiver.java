package com.zalbezo.activity.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.ixvito.GetChatService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives pushed messages while ChatActivity shows. Extra "content" is the push JSON
 * (fromUid, message, created); the message is already in the chat store.
 */
final class ChatContentReceiver extends BroadcastReceiver {
	final ChatActivity activity;

	ChatContentReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!activity.friendUid.equals(intent.getStringExtra("uid"))) {
			// A message from someone else is counted and notified as unread.
			Intent service = new Intent(context, GetChatService.class);
			service.putExtras(intent);
			context.startService(service);
			return;
		}
		try {
			activity.showMessage(new JSONObject(intent.getStringExtra("content")).getString("message"), intent.getStringExtra("time"), true);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		if (!activity.currentChatDao.hasCurrentChat(activity.username, activity.friendUid)) {
			activity.currentChatDao.insertCurrentChat(activity.username, activity.friendUid, 0, (int) (System.currentTimeMillis() / 1000));
		} else {
			activity.currentChatDao.updateCurrentChatField(activity.username, activity.friendUid, "time", (int) (System.currentTimeMillis() / 1000));
		}
	}
}
