/*
 * Opens PeopleInfoActivity for the poster of the entry at the bound position. It passes "uid" and
 * "nickName", and "avatar" when present, all as strings read from the entry map when the user
 * clicks.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.view.View;

import com.zalbezo.activity.messageboard.PeopleInfoActivity;

import java.util.Map;

final class ProfileClickListener implements View.OnClickListener
{

	final FriendDynamicAdapter adapter;
	private final int position;
	
	ProfileClickListener(FriendDynamicAdapter adapter,int i)
	{
		super();
		this.adapter = adapter;
		position = i;
	}
	
	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(adapter.context,PeopleInfoActivity.class);
		// "uid" and "nickName" are always put by FriendDynamicHandler, so toString here does not
		// meet a null.
		intent.putExtra("uid", ((Map)adapter.items.get(position)).get("uid").toString());
		intent.putExtra("nickName", ((Map)adapter.items.get(position)).get("nickName").toString());
		// "avatar" is optional in the entry map, so the extra is left out rather than put as null.
		if(((Map)adapter.items.get(position)).get("avatar") != null)
			intent.putExtra("avatar", ((Map)adapter.items.get(position)).get("avatar").toString());
		adapter.context.startActivity(intent);
	}
}
