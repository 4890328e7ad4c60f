/*
 * Holds the nickname, time, content and avatar views of one comment row, together with the
 * FeedCommentAdapter that owns it.
 */
package com.zalbezo.activity.messageboard;

import android.widget.ImageView;
import android.widget.TextView;

import com.cn.prirarel.EmoticonsTextView;

final class MessageViewHolder{
		final FeedCommentAdapter owner;
		
		MessageViewHolder(FeedCommentAdapter owner){
			this.owner=owner;
		}
		TextView nickNameView;
		TextView timeView;
		EmoticonsTextView contentView;
		ImageView avatarView;
	}
