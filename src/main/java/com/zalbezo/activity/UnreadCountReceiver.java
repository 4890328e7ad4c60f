package com.zalbezo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cn.ellazo.Flags;

public class UnreadCountReceiver extends BroadcastReceiver {
	
	final MainTabsActivity activity;
	public UnreadCountReceiver(MainTabsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("OnReceiver");
		if (intent.getStringExtra("flag").equals("circle")) {
			activity.messageUnreadView.setVisibility(View.GONE);
			activity.editor.putInt("countunread" + activity.username, 0);
			activity.editor.commit();
		} else if (intent.getStringExtra("flag").equals("friend")) {
			activity.circleUnreadView.setVisibility(View.VISIBLE);
			Flags.circleUnreadFlag = "2";
			int count = activity.chatStore.getTotalCount(activity.username);
			activity.circleUnreadView.setText(count+"");
			
			Intent intent1 = new Intent();
			intent1.setAction("android.intent.action.caijiabaofriendchatcount");
			intent1.putExtra("type", "chat");
			context.sendBroadcast(intent1);
		} else if (intent.getStringExtra("flag").equals("message")) {
			activity.unreadCount = activity.prefs.getInt("countunread"
					+ activity.username, 0);
			if (activity.unreadCount > 0) {
				activity.messageUnreadView.setText(activity.unreadCount + "");
				activity.messageUnreadView.setVisibility(View.VISIBLE);
			}

			Intent intent1 = new Intent();
			intent1.setAction("android.intent.action.caijiabaomessage");
			intent1.putExtra("messagecount", activity.unreadCount);
			context.sendBroadcast(intent1);
		} else if (intent.getStringExtra("flag").equals("circle1")) {
			int tempCircleCount = Integer
					.parseInt(activity.circleUnreadView.getText().toString());
			String exitCircleCount = intent.getStringExtra("count");
			if (exitCircleCount != null) {
				tempCircleCount = tempCircleCount
						- Integer.parseInt(exitCircleCount);
				if (tempCircleCount <= 0) {
					activity.circleUnreadView.setText("0");
					activity.circleUnreadView.setVisibility(View.GONE);
				} else {
					activity.circleUnreadView.setText(tempCircleCount + "");
					activity.circleUnreadView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
