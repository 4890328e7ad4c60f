/*
 * Holds the six views found in one inflated comment row. It is stored as the row's tag, so
 * recycled rows skip findViewById.
 */
package com.zalbezo.activity.messageboard;

import android.widget.ImageView;
import android.widget.TextView;

import com.cn.prirarel.EmoticonsTextView;

final class CommentViewHolder {
	ImageView photoView;
	TextView nameView;
	TextView timeView;
	EmoticonsTextView contentView;
	
	ImageView myPhotoView;
	EmoticonsTextView myCommentView;
	final CommentListAdapter outerAdapter;
	
	CommentViewHolder(CommentListAdapter outerAdapter) {
	    this.outerAdapter = outerAdapter;
	}
}
