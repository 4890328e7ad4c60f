/*
 * Runs on the main thread, so it sets the activity's views directly. A missing or zero
 * messagecount leaves the badge and needRefresh untouched, and this receiver never hides the
 * badge.
 */
package com.zalbezo.activity.messageboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 收到新评论数（android.intent.action.caijiabaomessage）后显示未读数，并让第三页下次重新加载
 */
final class MessageboardReceiver extends BroadcastReceiver {
	final MessageboardActivity activity;

	MessageboardReceiver(MessageboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int count = intent.getIntExtra("messagecount", 0);
		if (count > 0) {
			activity.unreadText.setText(count + "");
			activity.unreadText.setVisibility(View.VISIBLE);
			activity.needRefresh = true;
		}
	}
}
