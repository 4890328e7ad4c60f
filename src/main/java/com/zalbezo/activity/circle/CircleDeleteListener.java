/*
 * Handles the chosen option of a circle chat item's dialog. Option 0 removes the chat from the
 * current-chat table and from the list, first broadcasting the item's count when it is present and
 * not "0".
 */
package com.zalbezo.activity.circle;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.Map;

final class CircleDeleteListener implements DialogInterface.OnClickListener{

	final CircleActivity activity;
	private final Map item;
	private final int position;
	
	CircleDeleteListener(CircleActivity activity, Map item, int position){
		this.activity = activity;
		this.item=item;
		this.position=position;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			if (item.get("count") != null&& !((String) item.get("count")).equals("0")) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.caijiabaofeedback");
				intent.putExtra("flag", "circle1");
				intent.putExtra("count", (String) item.get("count"));
				activity.sendBroadcast(intent);
			}
			activity.currentChatDao.deleteCurrentChat(activity.username,((String) item.get("uid")).toString());
			// chatItems is offset from the list position by 3, so position 3 removes chatItems[0].
			activity.chatItems.remove(position - 3);
			activity.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
