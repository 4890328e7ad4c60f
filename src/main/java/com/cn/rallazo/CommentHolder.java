/*
 * Groups the time, content, name, avatar, own-photo and own-feed views of one comment row with the
 * CommentAdapter that created it, stored as the row tag.
 */
package com.cn.rallazo;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder
 */
final class CommentHolder {

	TextView time; /** 发表时间 **/
	TextView content; /** 发表内容 **/
	TextView name; /** 用户名称 **/
	ImageView photo; /** 头像 **/
	ImageView myPhoto; /** 我的照片 **/
	TextView myComment; /** 我的新鲜事 **/
	
	CommentHolder(final CommentAdapter adapter) {
		this.adapter = adapter;
	}

	final CommentAdapter adapter;
}
