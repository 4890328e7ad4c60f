/*
 * Main screen: a TabActivity with four tabs (search, message board, circle, me) chosen through
 * radio buttons tagged 1 to 4 that share TabClickListener. It reads the stored username itself,
 * because it does not extend BaseActivity. On resume it shows unread badges from the chat store
 * and from a per-user preference counter. It listens for a feedback broadcast through
 * UnreadCountReceiver and schedules ReconnectService every 30 minutes. The receiver and the alarm
 * are both released in onDestroy. Back opens the home screen instead of closing the tabs, and Menu
 * asks for confirmation before logging out.
 */
package com.zalbezo.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.zenritec.CurrentChatDao;
import com.cn.ixvito.ReconnectService;
import com.cn.ellazo.DesCrypto;
import com.cn.ellazo.Flags;
import com.zalbezo.activity.circle.CircleActivity;
import com.zalbezo.activity.me.MeActivity;
import com.zalbezo.activity.messageboard.MessageboardActivity;
import com.zalbezo.activity.search.BaseSearchActivity;

public class MainTabsActivity extends TabActivity {

	public static MainTabsActivity current = null;
	int unreadCount = 0;
	TabHost tabHost;
	TextView messageUnreadView;
	TextView circleUnreadView;
	SharedPreferences prefs;
	Editor editor;
	String username;
	RadioButton tabCaijia, tabMessageboard, tabCircle, tabMe;
	private UnreadCountReceiver receiver;
	com.cn.peldetra.YesNoDialog dialog;
	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;
	CurrentChatDao chatStore;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back on key-down starts the launcher home screen and returns true, so the event goes no
		// further.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				Intent home = new Intent(Intent.ACTION_MAIN);
				home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				home.addCategory(Intent.CATEGORY_HOME);
				startActivity(home);
			}
			return true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// show() sets up the confirmation text and listener, then the inner dialog is
			// displayed. The Menu event still continues to super.
			dialog.show(this, "退出后您将收不到消息,你确定退出吗？", new LogoutClickListener(this));
			dialog.dialog.show();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_totlepage);
		current = this;
		dialog = new com.cn.peldetra.YesNoDialog();
		prefs = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		editor = prefs.edit();
		// Same fallback as BaseActivity: a missing name is read as the encrypted empty string.
		username = DesCrypto.decrypt(prefs.getString("username", DesCrypto.encrypt("")));
		// Supplies the unread total for the circle badge in onResume.
		chatStore = new CurrentChatDao(this, "currentchatinfo");
		
		tabHost = getTabHost();
		messageUnreadView = (TextView) findViewById(R.id.totlepage_tab_unread_tv_messageboard);
		circleUnreadView = (TextView) findViewById(R.id.totlepage_tab_unread_tv_circle);
		tabCaijia = (RadioButton) findViewById(R.id.totlepage_tab_caijia);
		tabMessageboard = (RadioButton) findViewById(R.id.totlepage_tab_messageboard);
		tabCircle = (RadioButton) findViewById(R.id.totlepage_tab_circle);
		tabMe = (RadioButton) findViewById(R.id.totlepage_tab_me);

		// Tags 1 to 4 follow the order in which the tabs are added below.
		tabCaijia.setTag(1);
		tabMessageboard.setTag(2);
		tabCircle.setTag(3);
		tabMe.setTag(4);

		tabCaijia.setOnClickListener(new TabClickListener(this));
		tabMessageboard.setOnClickListener(new TabClickListener(this));
		tabCircle.setOnClickListener(new TabClickListener(this));
		tabMe.setOnClickListener(new TabClickListener(this));

		// 首页标签
		Intent searchIntent = new Intent(this, BaseSearchActivity.class);
		TabSpec searchSpec = tabHost.newTabSpec("tab_search")
				.setIndicator("Tab1",
						getResources().getDrawable(R.drawable.ic_launcher))
				.setContent(searchIntent);
		tabHost.addTab(searchSpec);

		// 公告板标签
		Intent messageboardIntent = new Intent(this, MessageboardActivity.class);
		TabSpec messageboardSpec = tabHost.newTabSpec("tab_messageboard")
				.setIndicator("Tab2",
						getResources().getDrawable(R.drawable.ic_launcher))
				.setContent(messageboardIntent);
		tabHost.addTab(messageboardSpec);

		// 朋友圈标签
		Intent circleIntent = new Intent(this, CircleActivity.class);
		TabSpec circleSpec = tabHost.newTabSpec("tab_circle")
				.setIndicator("Tab3",
						getResources().getDrawable(R.drawable.ic_launcher))
				.setContent(circleIntent);
		tabHost.addTab(circleSpec);

		// 我的才家宝标签
		Intent meIntent = new Intent(this, MeActivity.class);
		TabSpec meSpec = tabHost
				.newTabSpec("tab_me")
				.setIndicator("Tab4",
						getResources().getDrawable(R.drawable.ic_launcher))
				.setContent(meIntent);
		tabHost.addTab(meSpec);

		// The search tab is shown first.
		tabHost.setCurrentTab(0);

		// The application context is passed so that the call is not tied to this activity's
		// lifetime.
		com.igexin.b.a_2.a().a(getApplicationContext());
		
		// 接收广播传来的flag
		receiver = new UnreadCountReceiver(this);
		IntentFilter myFilter = new IntentFilter();
		myFilter.addAction("android.intent.action.caijiabaofeedback");
		// Registered here and unregistered in onDestroy; without that pairing the receiver would
		// leak.
		this.registerReceiver(receiver, myFilter);

		alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		// Request code 0 and the same intent let cancel() in onDestroy match this PendingIntent.
		pendingIntent = PendingIntent.getService(this, 0, new Intent(this, ReconnectService.class), 0);
		// 60*30*1000 = 1,800,000 ms, which is 30 minutes. The first run is 30 minutes from now and
		// then repeats every 30 minutes. RTC_WAKEUP wakes the device when the alarm fires.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+60*30*1000, 60*30*1000, pendingIntent);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		current = null;
		if (alarmManager != null) {
			alarmManager.cancel(pendingIntent);
		}
		alarmManager = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// For example, a count of 3 sets circleUnreadFlag to "2" and shows "3". A count of 0 sets
		// the flag to "1" and hides the badge.
		int count = chatStore.getTotalCount(username);
		if (count > 0) {
			Flags.circleUnreadFlag = "2";
			circleUnreadView.setText(count+"");
			circleUnreadView.setVisibility(View.VISIBLE);
		} else {
			Flags.circleUnreadFlag = "1";
			circleUnreadView.setText("0");
			circleUnreadView.setVisibility(View.GONE);
		}
		// The key is per user, for example "countunreadu1" for user "u1". This method only shows
		// the message badge when the count is positive; it never hides it.
		unreadCount = prefs.getInt("countunread" + username, 0);
		if (unreadCount > 0) {
			messageUnreadView.setText(unreadCount + "");
			messageUnreadView.setVisibility(View.VISIBLE);
		}
	}
}
