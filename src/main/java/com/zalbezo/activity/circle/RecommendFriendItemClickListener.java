/*
 * Opens PeopleInfoActivity for a tapped recommended friend, passing its uid and nickname and, when
 * present, its avatar path as extras.
 */
package com.zalbezo.activity.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalbezo.activity.messageboard.PeopleInfoActivity;

import java.util.Map;

final class RecommendFriendItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendFriendActivity activity;

	RecommendFriendItemClickListener(final RecommendFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Positions reported by the list run one ahead of friendList indexes, so position 1 maps
		// to the first record; uid and nickname are read without null checks, so records need
		// both.
		Map<String, Object> item = (Map<String, Object>) activity.friendList.get(position - 1);
		Intent intent = new Intent(activity, PeopleInfoActivity.class);
		intent.putExtra("uid", ((String) item.get("uid")).toString());
		intent.putExtra("nickName", ((String) item.get("nickname")).toString());
		if (item.get("avatar") != null) {
			intent.putExtra("avatar", ((String) item.get("avatar")).toString());
		}
		activity.startActivity(intent);
	}
}
