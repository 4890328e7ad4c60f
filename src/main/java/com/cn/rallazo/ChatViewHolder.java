package com.cn.rallazo;

import android.widget.ImageView;
import android.widget.TextView;

import com.cn.prirarel.EmoticonsTextView;

/**
 * 私信列表ViewHolder
 */
final class ChatViewHolder {

	public ImageView avatar; /** 头像 **/

	public TextView time; /** 时间 **/

	public EmoticonsTextView content; /** 内容 **/

	public ImageView loseIcon; /** 失去联系的图标 **/

	/**
	 * Set once from Post.isReceived() when the row is inflated, matching the left or right layout.
	 */
	public boolean isLeft = true; /** 是自己还是他人 **/
	
}
