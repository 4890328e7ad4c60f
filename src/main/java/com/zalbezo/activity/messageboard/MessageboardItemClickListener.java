/*
 * Turns a tap on a message-board row into a launch of FeedProfileActivity for that post. It reads
 * the row's data from the activity's recommendData list and the viewer's profile fields from the
 * activity's preferences, and packs both into a Bundle. The list index is sent back with the
 * intent so the activity can match the returned result to the row.
 */
package com.zalbezo.activity.messageboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class MessageboardItemClickListener implements AdapterView.OnItemClickListener {
	final MessageboardActivity activity;
	
	MessageboardItemClickListener(MessageboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent it = new Intent(activity, FeedProfileActivity.class);
		// Adapter positions run one ahead of recommendData indices, so tapping position 3 reads
		// entry 2.
		Map<String, String> item = activity.recommendData.get(position-1);
		
		Bundle data = new Bundle();
		Log.w("MessageboardActivity_dinamic", String.valueOf(position));
		// Each post field is copied only when present, so the receiver must tolerate absent keys.
		if (item.get("myCreated") != null) {
			data.putString("created", item.get("myCreated").toString());
		}
		if (item.get("myId") != null) {
			data.putString("id", item.get("myId").toString());
		}
		// Nickname and uid come from preferences keyed by the current username, not from the
		// tapped post.
		data.putString("nickName", activity.prefs.getString("nickname" + activity.username, ""));
		data.putString("uid", activity.prefs.getString("uid" + activity.username, ""));
		
		if (item.get("myfeed") != null) {
			data.putString("content", item.get("myfeed").toString());
		}
		if (item.get("myFile") != null) {
			data.putString("file", item.get("myFile").toString());
		}
		if (activity.prefs.getString("avatar" + activity.username, null) != null) {
			data.putString("avatar", activity.prefs.getString("avatar" + activity.username, ""));
		}
		if (activity.prefs.getString("sex" + activity.username, null) != null) {
			data.putString("sex", activity.prefs.getString("sex" + activity.username, ""));
		}
		if (item.get("myGoodCount") != null) {
			data.putString("goodCount", item.get("myGoodCount").toString());
		}
		if (item.get("myReplyCount") != null) {
			data.putString("replyCount", item.get("myReplyCount").toString());
		}
		// Sends the list index, not the adapter position, so the result handler can index
		// recommendData directly.
		data.putInt("position", position-1);
		it.putExtras(data);
		// Request code 4 tags this launch's result for the activity's onActivityResult.
		activity.startActivityForResult(it, 4);
	}

}
