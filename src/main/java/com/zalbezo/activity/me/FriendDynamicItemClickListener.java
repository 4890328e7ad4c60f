/*
 * Opens FeedProfileActivity for the tapped dynamic, passing its fields in a Bundle and waiting for
 * a result with request code 2.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalbezo.activity.messageboard.FeedProfileActivity;

import java.util.Map;

final class FriendDynamicItemClickListener implements AdapterView.OnItemClickListener {
	FriendDynamicItemClickListener(FriendDynamicActivity activity) {
		this.activity = activity;
	}
	final FriendDynamicActivity activity;
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onItemClick(final AdapterView<?> adapterView, final View view,
			final int i, final long l) {
		// The adapter position is one ahead of the dynamics list, so tapping position 1 reads
		// dynamics.get(0).
		Map<String, String> dynamic = (Map<String, String>) activity.dynamics.get(i - 1);
		Intent feedIntent = new Intent(activity, FeedProfileActivity.class);
		Bundle bundle = new Bundle();
		// created, content, nickName, id, uid, goodCount and replyCount get toString without a
		// null check, so each map must hold them.
		bundle.putString("created", dynamic.get(
				"created").toString());
		bundle.putString("content", dynamic.get(
				"content").toString());
		bundle.putString("nickName", dynamic.get(
				"nickName").toString());
		bundle.putString("id", dynamic.get("id")
				.toString());
		bundle.putString("uid", dynamic
				.get("uid")
				.toString());							

		// file, avatar, city, zan and sex are optional and are left out of the bundle when absent.
		if (dynamic.get("file") != null) {
			bundle.putString("file", dynamic
					.get("file").toString());
		}
		if (dynamic.get("avatar") != null) {
			bundle.putString("avatar",
					dynamic.get("avatar")
							.toString());
		}
		if (dynamic.get("city") != null) {
			bundle.putString("city", dynamic
					.get("city").toString());
		}
		if (dynamic.get("zan") != null) {
			bundle.putString("zan", dynamic.get(
					"zan").toString());
		}
		if (dynamic.get("sex") != null) {
			bundle.putString("sex", dynamic.get(
					"sex").toString());
		}

		bundle.putString("goodCount", dynamic
				.get("goodCount")
				.toString());

		bundle.putString("replyCount", dynamic
				.get("replyCount")
				.toString());

		// The list index, not the adapter position, goes with the extras.
		bundle.putInt("position", i - 1);
		
		feedIntent.putExtras(bundle);

		activity.startActivityForResult(feedIntent, 2);
	}
}
