/*
 * Handles push broadcasts, dispatching on the integer "action" extra. A payload push is parsed as
 * JSON. A message from a user is stored in the chat store, then counted and notified or else
 * rebroadcast; the sender's nickname comes from the friend store or is fetched on a
 * FriendNickFetcher thread. A message from uid "0" is handled as a comment notice. A client-id
 * push is saved and passed to a service, and a third action is only logged. Every onReceive
 * reloads the preferences, user name and stores into fields that FriendNickFetcher later reads.
 */
package com.cn.velranor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.caijia.caijiabao.R;
import com.cn.ellazo.DesCrypto;
import com.cn.ellazo.Flags;
import com.cn.ellazo.NetworkUtil;
import com.cn.zenritec.ChatInfoDao;
import com.cn.zenritec.CurrentChatDao;
import com.cn.zenritec.FriendDao;
import com.zalbezo.activity.MainTabsActivity;
import com.zalbezo.activity.circle.ChatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GexinSdkMsgReceiver extends BroadcastReceiver {
	/**
	 * This field, like the stores and notification fields, is package-private so FriendNickFetcher
	 * can use it through its receiver reference.
	 */
	SharedPreferences prefs;
	private String message;
	private String fromUid;
	private String created;
	private SharedPreferences.Editor editor;
	NotificationManager notificationManager;
	Notification notification;
	ChatInfoDao chatStore;
	CurrentChatDao currentChatStore;
	FriendDao friendStore;
	String userName;

	@Override
	public void onReceive(Context context, Intent intent) {

		prefs = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
			editor = prefs.edit();
		    // The user name is kept encrypted in preferences. The decrypted value keys every store
		    // call and per-user preference below.
		    userName = DesCrypto.decrypt(prefs.getString(
					"username", DesCrypto.encrypt("")));
		    chatStore = new ChatInfoDao(context,
					"chatinfo");
		    currentChatStore = new CurrentChatDao(
					context, "currentchatinfo");
		    friendStore = new FriendDao(context,
					"friendinfo");
		     Bundle bundle = intent.getExtras();
				// bundle.getInt gives 0 when the extra is missing, which falls to the default
				// branch.
				switch (bundle.getInt("action")) {
				
				  case 10001:
				  String result = null;
				  JSONObject jsonobject;
				  byte[] payload = bundle.getByteArray("payload");
				  if (payload != null) {
				  // The payload bytes are decoded with the platform default charset.
				  result = new String(payload);
				  Log.w("GexinSdkMsgReceiver_data", result);
				  try {
				  jsonobject = new JSONObject(result);
				  // getString throws JSONException if any of the three keys is missing, which ends
				  // the handling in the catch below.
				  fromUid=jsonobject.getString("fromUid");
				  message=jsonobject.getString("message");
				  created=jsonobject.getString("created");
				  // A fromUid of "0" marks a comment notice instead of a chat message, and its
				  // message field then holds a JSON object as text.
				  if(!fromUid.equals("0")){
				  String touid = fromUid;
				  Map params=friendStore.getFriend(userName,touid);
				  String nickname=null;
				  String avatar=null;
				  // A cached friend row gives the nickname and avatar at once; either one stays
				  // null if the row lacks it.
				  if(params.size()>0){
				  if(params.get("nickname")!=null){
				  nickname = (String) params.get("nickname");
				  Log.w("44444444444444444444", nickname);
				  } 
				  if(params.get("avatar")!=null){
				   avatar = (String) params.get("avatar");
				  Log.w("333333333333333", avatar);
				  }
				  // These are the same two paths as in FriendNickFetcher. With "1", the message is
				  // stored, counted and notified; otherwise it is stored and broadcast inside the
				  // package with the raw payload.
				  if(Flags.chatOpenFlag.equals("1")){
				  if(this.created==null){
				  chatStore.insertChat(userName, touid,nickname, message,
				  formatCurrentTime(), "2",avatar);
				  }else{
				  chatStore.insertChat(userName, touid,nickname, message,
				 this.created, "2",avatar);
				 }
				  if (!currentChatStore.hasCurrentChat(userName,
						  touid)) {
				  currentChatStore.insertCurrentChat(
						  userName, touid, 1,
				  (int) (System.currentTimeMillis() / 1000));
				  } else {
				  // Adds one to the stored unread count (for example, 3 becomes 4) and moves the
				  // entry's time to now in epoch seconds.
				  int count = (Integer) currentChatStore
				  .getCurrentChatCount(userName, touid)
				  .get("count");
				  currentChatStore.updateCurrentChatField(
						  userName, touid, "count",
						  (count + 1));
				  currentChatStore.updateCurrentChatField(
				  userName, touid, "time",
				  (int) (System.currentTimeMillis() / 1000));
				  }
				  Log.w("GetChatService_touid",
				  touid);
				  notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					notification = new Notification();
					notification.icon = R.drawable.icon;
					notification.tickerText = "有联系人发来消息:"+message;
					notification.when = System.currentTimeMillis();
					// A stored true mutes the sound, and below the vibration; an absent key leaves
					// both on.
					if (!prefs.getBoolean("soundremind"
							+ userName, false))
						notification.defaults |= Notification.DEFAULT_SOUND;
					if (!prefs.getBoolean("vibrateremind"
							+ userName, false))
						notification.defaults |= Notification.DEFAULT_VIBRATE;

					// 不能被清除,滞留于状态栏
					notification.flags |= Notification.FLAG_ONGOING_EVENT;
					notification.flags |= Notification.FLAG_NO_CLEAR;
					Intent intent2 = new Intent(
							context, ChatActivity.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent2.putExtra("uid", touid);
					intent2.putExtra("nickname", nickname);
					intent2.putExtra("avatar", avatar);
					PendingIntent pi = PendingIntent
							.getActivity(
									context,
									0,
									intent2,
									PendingIntent.FLAG_UPDATE_CURRENT);
					notification.setLatestEventInfo(
							context,
							"有联系人发来消息",
							message,
							pi);
					// Id 1000 is shared with FriendNickFetcher, so each chat message replaces the
					// last chat notification.
					notificationManager.notify(
							1000,
							notification);
					Intent myintent = new Intent();
		            myintent.setAction("android.intent.action.caijiabaofeedback");
		            myintent.putExtra("flag", "friend");
		            context.sendBroadcast(myintent);
				  }else{
					  if(this.created==null){
						  chatStore.insertChat(userName, touid,nickname, this.message,
						  formatCurrentTime(), "2",avatar);
						  }else{
						  chatStore.insertChat(userName, touid,nickname, this.message,
						  this.created, "2",avatar);
						 }
					  Intent intent1=new Intent();
					  intent1.setAction("android.intent.action.caijiabao.getchatcontent");
					  intent1.setPackage(context.getPackageName());
					  intent1.putExtra("content", result);
					  intent1.putExtra("uid", touid);
					  intent1.putExtra("nickname", nickname);
					  intent1.putExtra("avatar", avatar);
					  intent1.putExtra("time", this.created);
					  context.sendBroadcast(intent1);
				  }
				  }else{
					  // An unknown sender needs a profile fetch over the network. When offline,
					  // the message is still stored, without nickname or avatar.
					  if (NetworkUtil.isNetworkAvailable(context)) {
							new FriendNickFetcher(this,touid,created,message,context,result).start();
						} else {
							chatStore.insertChat(userName, touid, null, message, created == null ? formatCurrentTime() : created, "2", null);
						}
				  }
				  // Cleared after use; the fetcher already received its own copy as a constructor
				  // argument.
				  created=null;
				  }else{
					  // Notifies only when the comment's uid differs from the logged-in user's uid
					  // (default "0") and the per-user commentnotice preference is not true.
					  if (!new JSONObject(this.message).getString("uid").equals(
								prefs.getString("uid" + userName,
										"0"))
								&& !prefs.getBoolean("commentnotice" + userName,
										false)) {
					  notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						notification = new Notification();
						notification.icon = R.drawable.icon;
						notification.tickerText = "你的留言有新评论";
						notification.when = System.currentTimeMillis();
						notification.defaults |= Notification.DEFAULT_ALL;
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
						Intent intent2 = new Intent(context,
								MainTabsActivity.class);
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent2.putExtra("whichpage", 2);
						PendingIntent pi = PendingIntent
								.getActivity(context, 0, intent2,
										PendingIntent.FLAG_UPDATE_CURRENT);
						notification.setLatestEventInfo(context, "材价宝动态通知",
								"你的留言有新评论", pi);
						// Id 10000 keeps comment notices apart from chat notification 1000, so
						// both can show at once.
						notificationManager.notify(10000, notification);
						// Increments the per-user unread count (for example, 2 becomes 3) and
						// commits it before the broadcast with the message flag is sent.
						editor.putInt("countunread"+userName, prefs
								.getInt("countunread"+userName, 0) + 1);
						editor.commit();
						Intent intent3=new Intent();
						intent3.putExtra("flag", "message");
						intent3.setAction("android.intent.action.caijiabaofeedback");
						context.sendBroadcast(intent3);
					  }
					
				  }
				  } catch (JSONException e) {
				  e.printStackTrace();
				  }
				  }
				 
				  break;
				  case 10002:
				  // Saves the client id under "cid" and starts the package's own service with it.
				  String clientid = bundle.getString("clientid");
				  Log.w("GexinSdkMsgReceiver_cid",clientid);
				  editor.putString("cid", clientid);
				  editor.commit();
				  Intent intent1=new Intent();
				  intent1.setAction("com.cn.caijiabao.GETDATASERVICE1");
				  intent1.setPackage(context.getPackageName());
				  intent1.putExtra("cid", clientid);
				  context.startService(intent1);
				  break;
				  case 10006:
				  // These values are only logged; nothing is stored.
				  String appid = bundle.getString("appid");
				  String taskid = bundle.getString("taskid");
				  String actionid = bundle.getString("actionid");
				  String result1 = bundle.getString("result");
				  long timestamp = bundle.getLong("timestamp");
				  Log.d("GexinSdkDemo", "appid:" + appid);
				  Log.d("GexinSdkDemo", "taskid:" + taskid);
				  Log.d("GexinSdkDemo", "actionid:" + actionid);
				  Log.d("GexinSdkDemo", "result:" + result1);
				  Log.d("GexinSdkDemo", "timestamp:" + timestamp);
				  break;
				  default:
				  break;
				}
				 

	}

	/**
	 * Formats the current local time to minute precision in the yyyy-MM-dd HH:mm pattern; it is
	 * used when a push carries no created time. A new formatter is built on each call, so the
	 * fetcher thread never shares one with the receiver; SimpleDateFormat is not thread-safe.
	 */
	static String formatCurrentTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return df.format(new Date());
    }
	
	
	

}
