/*
 * Caches a friend row's letter header, name and avatar views, looked up once per inflated row and
 * reused via the view's tag.
 */
package com.zalbezo.activity.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caijia.caijiabao.R;

final class CircleFriendViewHolder {

	TextView alphaText;
	TextView nameText;
	ImageView avatarView;
	final CircleFriendChatActivity activity;
	
	public CircleFriendViewHolder(CircleFriendChatActivity activity, View v)
	{
		this.activity = activity;
		alphaText = (TextView)v.findViewById(R.id.alpha_text);
		nameText =(TextView)v.findViewById(R.id.name);
		avatarView = (ImageView)v.findViewById(R.id.image_view);
	}
}
