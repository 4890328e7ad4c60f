package com.zalbezo.activity.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the conversation list when a new chat message has been counted.
 */
final class CircleChatCountReceiver extends BroadcastReceiver {
	final CircleActivity activity;

	CircleChatCountReceiver(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.loadChats();
	}
}
