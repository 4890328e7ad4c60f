/*
 * Opens the profile screen for a tapped friend, passing uid, nickname and, when present, avatar as
 * extras.
 */
package com.zalbezo.activity.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalbezo.activity.messageboard.PeopleInfoActivity;

import java.util.Map;

final class CircleFriendItemClickListener implements AdapterView.OnItemClickListener{

	final CircleFriendChatActivity activity;
	
	CircleFriendItemClickListener(CircleFriendChatActivity activity){
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// position indexes friends directly. uid and nickname are always set by the friend
		// handler, while avatar may be absent.
		Map map = (Map) activity.friends.get(position);
		Intent intent = new Intent(activity, PeopleInfoActivity.class);
		intent.putExtra("uid", ((String) map.get("uid")).toString());
		intent.putExtra("nickName", ((String) map.get("nickname")).toString());
		if(map.get("avatar")!=null){
			intent.putExtra("avatar", ((String) map.get("avatar")).toString());
		}
		activity.startActivity(intent);
	}
}
