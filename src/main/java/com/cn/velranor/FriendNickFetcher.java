/*
 * Runs on its own thread to load the profile of a sender missing from the friend store, then files
 * the chat message that came with it. run posts the sender uid with the session id from the
 * receiver's preferences and caches the nickname and avatar in the friend store. It then stores
 * the message and either raises the status-bar notification or broadcasts the message, depending
 * on Flags.chatOpenFlag. It works entirely through the receiver's package fields (prefs, the three
 * stores, userName, the notification fields), so the receiver must have set them in onReceive
 * before starting the thread.
 */
package com.cn.velranor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.Flags;
import com.cn.ellazo.HttpUtil;
import com.zalbezo.activity.circle.ChatActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class FriendNickFetcher extends Thread {

	private final String uid;
	private final String created;
	private final String message;
	private final Context context;
	private final String payload;
	final GexinSdkMsgReceiver receiver;

	FriendNickFetcher(GexinSdkMsgReceiver receiver, String uid, String created,
			String message, Context context, String payload) {
		super();
		this.receiver = receiver;
		this.uid = uid;
		this.created = created;
		this.message = message;
		this.context = context;
		this.payload = payload;
	}

	@Override
	public void run() {
		String nickname = null;
		String avatar = null;
		String touid = this.uid;
		String url = ApiUrls.getInstance().getProfileLoadUrl();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", touid);
		// This blocking network call runs on this thread, not on the thread that delivered the
		// broadcast.
		final String result = HttpUtil.post(url, params,
				receiver.prefs.getString("sessionid", ""));
		if (result != null) {
			Log.w("nick", result);
			JSONObject json;
			try {
				json = new JSONObject(result.toString());
				// A response with a status key is taken as a failure: nothing is cached, and the
				// fallback at the end stores the message.
				if (!json.has("status")) {
					// The friend row is inserted before its fields are updated. Its presence later
					// stops the fallback from storing the message a second time.
					receiver.friendStore.insertFriend(receiver.userName, touid);
					if (json.has("nickName")) {
						receiver.friendStore.updateFriendField(
								receiver.userName, touid, "nickname",
								json.getString("nickName"));
						nickname = json.getString("nickName").toString();
					}
					if (json.has("avatar")) {
						receiver.friendStore.updateFriendField(
								receiver.userName, touid, "avatar",
								json.getString("avatar"));
						avatar = json.getString("avatar").toString();
					}
					// With the flag "1", the message is stored, the unread counter is bumped and a
					// notification is raised. Otherwise the message is stored and broadcast within
					// the package.
					if(Flags.chatOpenFlag.equals("1")){
						  if(this.created==null){
						  receiver.chatStore.insertChat(receiver.userName, touid,nickname, this.message,
						  receiver.formatCurrentTime(), "2",avatar);
						  }else{
						  receiver.chatStore.insertChat(receiver.userName, touid,nickname, this.message,
						  this.created, "2",avatar);
						 }
						  // A first message creates the current-chat entry with count 1. Later
						  // messages add one (count 3 becomes 4) and refresh the entry's time in
						  // epoch seconds.
						  if (!receiver.currentChatStore.hasCurrentChat(receiver.userName,
								  touid)) {
						  receiver.currentChatStore.insertCurrentChat(
								  receiver.userName, touid, 1,
						  (int) (System.currentTimeMillis() / 1000));
						  } else {
						  int count = (Integer) receiver.currentChatStore
						  .getCurrentChatCount(receiver.userName, touid)
						  .get("count");
						  receiver.currentChatStore.updateCurrentChatField(
								  receiver.userName, touid, "count",
								  (count + 1));
						  receiver.currentChatStore.updateCurrentChatField(
						  receiver.userName, touid, "time",
						  (int) (System.currentTimeMillis() / 1000));
						  }
						  Log.w("GetChatService_touid",
						  touid);
						  receiver.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
							receiver.notification = new Notification();
							receiver.notification.icon = R.drawable.icon;
							receiver.notification.tickerText = "有联系人发来消息:"+this.message;
							receiver.notification.when = System.currentTimeMillis();
							// A stored true turns the sound off, so sound stays on when the
							// per-user key is absent; vibration below works the same way.
							if (!receiver.prefs.getBoolean("soundremind"
									+ receiver.userName, false))
								receiver.notification.defaults |= Notification.DEFAULT_SOUND;
							if (!receiver.prefs.getBoolean("vibrateremind"
									+ receiver.userName, false))
								receiver.notification.defaults |= Notification.DEFAULT_VIBRATE;

							// 不能被清除,滞留于状态栏
							receiver.notification.flags |= Notification.FLAG_ONGOING_EVENT;
							receiver.notification.flags |= Notification.FLAG_NO_CLEAR;
							Intent intent2 = new Intent(
									context, ChatActivity.class);
							intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent2.putExtra("uid", touid);
							intent2.putExtra("nickname", nickname);
							intent2.putExtra("avatar", avatar);
							// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent,
							// whose extras are replaced by the latest sender's uid, nickname and
							// avatar.
							PendingIntent pi = PendingIntent
									.getActivity(
											context,
											0,
											intent2,
											PendingIntent.FLAG_UPDATE_CURRENT);
							receiver.notification.setLatestEventInfo(
									context,
									"有联系人发来消息",
									this.message,
									pi);
							// The fixed id 1000 makes each message replace the previous chat
							// notification instead of adding another.
							receiver.notificationManager.notify(
									1000,
									receiver.notification);
							Intent myintent = new Intent();
				            myintent.setAction("android.intent.action.caijiabaofeedback");
				            myintent.putExtra("flag", "friend");
				            context.sendBroadcast(myintent);
						  }else{
							  if(this.created==null){
								  receiver.chatStore.insertChat(receiver.userName, touid,nickname, this.message,
								  receiver.formatCurrentTime(), "2",avatar);
								  }else{
								  receiver.chatStore.insertChat(receiver.userName, touid,nickname, this.message,
								  this.created, "2",avatar);
								 }
							  Intent intent1=new Intent();
							  intent1.setAction("android.intent.action.caijiabao.getchatcontent");
							  intent1.setPackage(context.getPackageName());
							  // Passes the raw push payload string, not only the message text.
							  intent1.putExtra("content", this.payload);
							  intent1.putExtra("uid", touid);
							  intent1.putExtra("nickname", nickname);
							  intent1.putExtra("avatar", avatar);
							  intent1.putExtra("time", this.created);
							  context.sendBroadcast(intent1);
						  }
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// Also reached after a null response or a JSON error, because the friend row is then still
		// missing.
		if (receiver.friendStore.getFriend(receiver.userName, touid).size() == 0) {
			// the profile could not be fetched: the message is kept without the sender's name
			receiver.chatStore.insertChat(receiver.userName, touid, null, this.message,
					this.created == null ? receiver.formatCurrentTime() : this.created, "2", null);
		}
		// Thread.run does nothing here, as no Runnable was given to the constructor.
		super.run();
	}
}
