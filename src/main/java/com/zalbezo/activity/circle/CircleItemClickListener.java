/*
 * Handles taps and long presses on the CircleActivity list. The first three rows open the friend
 * list, comments and recommendations. Later rows map to activity.chatItems and either open
 * ChatActivity or show a one-item delete dialog.
 */
package com.zalbezo.activity.circle;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Positions 0 to 2 are the header rows; from 3 on a click opens the chat and a long click offers
 * to delete it.
 */
final class CircleItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	final CircleActivity activity;

	CircleItemClickListener(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		switch (position) {
		case 0:
			activity.startActivity(new Intent(activity, CircleFriendChatActivity.class));
			break;
		case 1:
			activity.startActivity(new Intent(activity, CommentMeActivity.class));
			break;
		case 2:
			activity.startActivity(new Intent(activity, RecommendFriendActivity.class));
			break;
		default:
			// List rows are offset by the three header rows. For example, position 5 reads
			// chatItems index 2.
			Map item = (Map) activity.chatItems.get(position - 3);
			Intent intent = new Intent(activity, ChatActivity.class);
			// ChatActivity receives the uid, nickname and avatar taken from the row's map.
			intent.putExtra("uid", (String) item.get("uid"));
			intent.putExtra("nickname", (String) item.get("nickname"));
			intent.putExtra("avatar", (String) item.get("avatar"));
			activity.startActivity(intent);
			break;
		}
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Returning false for header rows leaves the long press unconsumed, so no dialog appears
		// for them.
		if (position < 3) {
			return false;
		}
		// CircleDeleteListener gets both the chatItems entry and the raw list position, which
		// still includes the 3-row offset.
		new AlertDialog.Builder(activity)
				.setItems(new String[] { "删除" }, new CircleDeleteListener(activity, (Map) activity.chatItems.get(position - 3), position))
				.show();
		return true;
	}
}
