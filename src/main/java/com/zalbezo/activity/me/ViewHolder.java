package com.zalbezo.activity.me;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.prirarel.EmoticonsTextView;

/**
 * Caches one list item's child views. It is stored as the convertView tag and reused for whichever
 * row the view shows next.
 */
final class ViewHolder
{
	final FriendDynamicAdapter adapter;
	/**
	 * The content of a user portrait
	 */
	ImageView avatar;
	/**
	 * The object content of the picture
	 */
	ImageView contentImage;
	/**
	 * The text content
	 */
	EmoticonsTextView contentText;
	/**
	 * Release time of objects
	 */
	TextView timeText;
	/**
	 * Praise (approval)
	 */
	ImageView praiseIcon;
	/**
	 * User gender
	 */
	ImageView sexIcon;
	/**
	 * User's nickname
	 */
	TextView nickNameText;
	/**
	 * Release dynamic place
	 */
	TextView cityText;
	/**
	 * The number of the praise (approval)
	 */
	TextView praiseCountText;
	/**
	 * The number of comments
	 */
	TextView commentCountText;
	/**
	 * Layout holding the city
	 */
	LinearLayout cityLayout;
	/**
	 * Tapping this area praises the row.
	 */
	RelativeLayout praiseLayout;
	/**
	 * Floating text animated on praise and hidden again by HidePraiseRunnable.
	 */
	TextView praiseAnimText;
	ViewHolder(FriendDynamicAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
