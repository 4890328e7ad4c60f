package com.zalbezo.activity.circle;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.rallazo.ChatGroupAdapter;
import com.cn.zenritec.ChatInfoDao;
import com.cn.zenritec.CurrentChatDao;
import com.zalbezo.activity.PublicActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 朋友圈标签: three header rows (friends, comments to me, people nearby) above the recent
 * conversations, newest first, each with its unread count.
 */
public class CircleActivity extends PublicActivity {
	ListView listView;
	List chatItems;
	BaseAdapter adapter;
	CurrentChatDao currentChatDao;
	ChatInfoDao chatInfoDao;
	private CircleChatCountReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_circle);
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("朋友圈");
		currentChatDao = new CurrentChatDao(this, "currentchatinfo");
		chatInfoDao = new ChatInfoDao(this, "chatinfo");
		listView = (ListView) findViewById(R.id.circle_listview);
		// List positions 0 to 2 are these headers, so chat rows start at position 3.
		String[] headers = { "我的好友", "评论我的", "附近的人" };
		for (int i = 0; i < headers.length; i++) {
			TextView header = (TextView) LayoutInflater.from(this).inflate(R.layout.listitem_circlehead, null);
			header.setText(headers[i]);
			listView.addHeaderView(header);
		}
		chatItems = new ArrayList();
		adapter = new ChatGroupAdapter(chatItems, this);
		listView.setAdapter(adapter);
		CircleItemClickListener listener = new CircleItemClickListener(this);
		listView.setOnItemClickListener(listener);
		listView.setOnItemLongClickListener(listener);
		// MainTabsActivity sends this after a chat message arrives.
		receiver = new CircleChatCountReceiver(this);
		registerReceiver(receiver, new IntentFilter("android.intent.action.caijiabaofriendchatcount"));
	}

	/**
	 * Rebuilds chatItems from the stores: one row per current chat, showing its latest message.
	 */
	void loadChats() {
		chatItems.clear();
		for (Map<String, Object> chat : currentChatDao.getCurrentChats(username)) {
			Map<String, Object> item = chatInfoDao.getLatestChat(username, (String) chat.get("uid"));
			item.put("uid", chat.get("uid"));
			item.put("count", String.valueOf(chat.get("count")));
			// flag "0" marks an avatar that is already a full address.
			if (item.get("avatar") != null) {
				item.put("flag", ((String) item.get("avatar")).startsWith("http") ? "0" : "1");
			}
			chatItems.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.b("CircleActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadChats();
		com.umeng.a.a_2.a("CircleActivity");
	}
}
