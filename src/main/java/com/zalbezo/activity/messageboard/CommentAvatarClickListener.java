/*
 * Click handler for a comment avatar. It reads the comment map at its fixed list position from the
 * adapter and opens PeopleInfoActivity with that comment's uid and nickName, plus avatar when it
 * is present.
 */
package com.zalbezo.activity.messageboard;

import android.content.Intent;
import android.view.View;

import java.util.Map;

final class CommentAvatarClickListener implements View.OnClickListener
{
	private final int position;
	final FeedCommentAdapter adapter;
	
	CommentAvatarClickListener(final FeedCommentAdapter adapter,final int position) 
	{
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public final void onClick(View v) 
	{
		Intent intent = new Intent(this.adapter.context, PeopleInfoActivity.class);
        intent.putExtra("uid", ((String)((Map)this.adapter.items.get(position)).get("uid")).toString());
        intent.putExtra("nickName", ((String)((Map)this.adapter.items.get(position)).get("nickName")).toString());
        // Only avatar is checked for null. The extra is simply left out when the comment has none.
        if (((Map)this.adapter.items.get(position)).get("avatar") != null) 
        {
        	 intent.putExtra("avatar", ((String)((Map)this.adapter.items.get(position)).get("avatar")).toString());
		}
       this.adapter.context.startActivity(intent);
	}
}
