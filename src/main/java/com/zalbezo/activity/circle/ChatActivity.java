package com.zalbezo.activity.circle;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.Flags;
import com.cn.rallazo.ChatAdapter;
import com.cn.welrolor.Post;
import com.cn.zenritec.ChatInfoDao;
import com.cn.zenritec.CurrentChatDao;
import com.cn.zenritec.FriendDao;
import com.zalbezo.activity.PublicActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A private chat with the user in extra "uid" (extras "nickname" and "avatar" are optional).
 * Messages are Posts: title nickname, content time, date text, read true for the other side,
 * author avatar, link uid.
 */
public class ChatActivity extends PublicActivity {
	String friendUid;
	String nickname;
	String avatar;
	Handler handler = new ChatActivityHandler(this);
	CurrentChatDao currentChatDao;
	FriendDao friendInfoDao;
	ChatInfoDao chatInfoDao;
	List messages;
	ChatAdapter adapter;
	ListView listView;
	EditText editText;
	private ChatContentReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chat);
		friendUid = getIntent().getStringExtra("uid");
		nickname = getIntent().getStringExtra("nickname");
		avatar = getIntent().getStringExtra("avatar");
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText(nickname);
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new ChatClickListener(this));
		Button sendButton = (Button) findViewById(R.id.chat_btn_send);
		sendButton.setTag(2);
		sendButton.setOnClickListener(new ChatClickListener(this));
		editText = (EditText) findViewById(R.id.chat_et_content);
		listView = (ListView) findViewById(R.id.chat_listview);
		currentChatDao = new CurrentChatDao(this, "currentchatinfo");
		friendInfoDao = new FriendDao(this, "friendinfo");
		chatInfoDao = new ChatInfoDao(this, "chatinfo");
		messages = new ArrayList();
		// whosay "2" marks a message received from the other side.
		for (Map<String, String> chat : chatInfoDao.getChatHistory(username, friendUid)) {
			messages.add(new Post(chat.get("nickname"), chat.get("time"), chat.get("content"), "2".equals(chat.get("whosay")), chat.get("avatar"), friendUid));
		}
		adapter = new ChatAdapter(this, messages, prefs.getString("avatar" + username, null));
		listView.setAdapter(adapter);
		listView.setSelection(messages.size() - 1);
		receiver = new ChatContentReceiver(this);
		registerReceiver(receiver, new IntentFilter("android.intent.action.caijiabao.getchatcontent"));
		new ChatUserInfoThread(this, friendUid).start();
	}

	/**
	 * Shows one message at the bottom of the list. time null means now.
	 */
	void showMessage(String text, String time, boolean received) {
		if (time == null) {
			time = formatCurrentTime();
		}
		messages.add(new Post(nickname, time, text, received, avatar, friendUid));
		adapter.notifyDataSetChanged();
		listView.setSelection(messages.size() - 1);
	}

	static String formatCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pushes go back to the stores and the notification bar.
		Flags.chatOpenFlag = "1";
		com.umeng.a.a_2.b("ChatActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While this screen shows, pushes arrive as the getchatcontent broadcast instead.
		Flags.chatOpenFlag = "2";
		// The unread messages of this chat are read now: clear its count and lower the tab badge.
		Map count = currentChatDao.getCurrentChatCount(username, friendUid);
		if (count.get("count") != null && (Integer) count.get("count") > 0) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.caijiabaofeedback");
			intent.putExtra("flag", "circle1");
			intent.putExtra("count", String.valueOf(count.get("count")));
			sendBroadcast(intent);
			currentChatDao.updateCurrentChatField(username, friendUid, "count", 0);
		}
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1000);
		com.umeng.a.a_2.a("ChatActivity");
	}
}
