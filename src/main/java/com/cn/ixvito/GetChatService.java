/*
 * Handles one incoming chat message per start. It parses the content extra, bumps the per-sender
 * message count in the current-chat store, and posts a persistent notification that opens the chat
 * screen. It then broadcasts a refresh signal. The service stops itself afterwards whether or not
 * parsing succeeded.
 */
package com.cn.ixvito;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.caijia.caijiabao.R;
import com.cn.ellazo.DesCrypto;
import com.cn.zenritec.CurrentChatDao;
import com.zalbezo.activity.circle.ChatActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetChatService extends Service {
    private SharedPreferences prefs;
	private String username;
    private CurrentChatDao chatStore;
    private String content;
    private String nickname;
    private String avatar;
    private NotificationManager notificationManager;
	private Notification notification;
	private String fromUid;
	private String message;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent,int flag,int startId){
		prefs = this.getSharedPreferences("userinfo",MODE_PRIVATE);
		// The fallback is passed through encrypt so that it can be decrypted the same way as a
		// saved value.
		username = DesCrypto.decrypt(prefs.getString("username",DesCrypto.encrypt("")));
		chatStore = new CurrentChatDao(this,"currentchatinfo");
		// content must be JSON containing fromUid and message. A malformed value or a missing key
		// ends in the JSONException branch, with no notification and no broadcast.
		content = intent.getStringExtra("content");
		nickname = intent.getStringExtra("nickname");
		avatar = intent.getStringExtra("avatar");
		try{
			JSONObject jsonObj = new JSONObject(content);
			fromUid = jsonObj.getString("fromUid");
			message = jsonObj.getString("message");
			// The first message from a sender creates the row with count 1. Later ones add 1 to
			// count and refresh time. Times are whole seconds since the epoch.
			if(!chatStore.hasCurrentChat(username,fromUid)){
				chatStore.insertCurrentChat(username, fromUid, 1, (int) (System.currentTimeMillis() / 1000));
			}else{
				Map currentInfo = chatStore.getCurrentChatCount(username, fromUid);
				// The stored count must come back as an Integer; any other type throws
				// ClassCastException here.
				int cnt = (Integer)currentInfo.get("count");
				chatStore.updateCurrentChatField(username, fromUid, "count", cnt+1);
				chatStore.updateCurrentChatField(username,fromUid,"time",(int) (System.currentTimeMillis() / 1000));
			}
			notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification();
			notification.icon = R.drawable.icon;
			notification.tickerText = "有联系人发来消息:"+message;
			notification.when = System.currentTimeMillis();
			
			// Sound is added only when this preference is false or absent, so saving true
			// suppresses it. Vibration below follows the same rule.
			if(prefs.getBoolean("soundremind"+username, false)) {
				
			}else{
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			
			if(prefs.getBoolean("vibrateremind"+username, false)) {
				
			}else{
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}
			
			// Ongoing and no-clear keep the notification until code replaces or cancels it;
			// swiping does not remove it.
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notification.flags |= Notification.FLAG_NO_CLEAR;

			Intent notificationIntent = new Intent(this,ChatActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notificationIntent.putExtra("uid", fromUid);
			notificationIntent.putExtra("nickname", nickname);
			if(avatar != null){
				notificationIntent.putExtra("avatar", avatar);
			}
			// Request code 0 with FLAG_UPDATE_CURRENT lets the newest sender's extras replace the
			// earlier pending intent. The fixed id 1000 makes each message replace the previous
			// notification.
			PendingIntent contentIntent = PendingIntent.getActivity(this,0,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(this,"有联系人发来消息",message,contentIntent);
			notificationManager.notify(1000, notification);
			// Receivers registered for this action get flag "friend".
			Intent broadIntent= new Intent();
			broadIntent.setAction("android.intent.action.caijiabaofeedback");
			broadIntent.putExtra("flag", "friend");
			sendBroadcast(broadIntent);
		}catch(JSONException e){
			e.printStackTrace();
		}
		// Stops after handling one message; each delivery starts the service again.
		this.stopSelf();
		return super.onStartCommand(intent, flag, startId);
	}
}
