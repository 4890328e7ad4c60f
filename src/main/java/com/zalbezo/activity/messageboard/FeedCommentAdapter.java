/*
 * List adapter that draws comment rows from a list of maps, one row per map. getView reuses rows
 * through a MessageViewHolder stored as the row's tag and binds avatar, time, content and nick
 * name from the map at that position. It also attaches a CommentAvatarClickListener, so tapping
 * the avatar opens that commenter's profile. Avatars load through the owning activity's
 * imageLoader and avatarOptions.
 */
package com.zalbezo.activity.messageboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.prirarel.EmoticonsTextView;

import java.util.List;
import java.util.Map;

public final class FeedCommentAdapter extends BaseAdapter
{
	final FeedProfileActivity activity;
	Context context;
	LayoutInflater inflater;
	/**
	 * Raw list of Map entries keyed by uid, nickName, avatar, created and content; getCount
	 * follows its size.
	 */
	List items;
	MessageViewHolder viewHolder;

	public FeedCommentAdapter(final FeedProfileActivity activity, List items, Context context)
	{
		this.activity = activity; 
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	@Override
	public final int getCount()
	{
		return this.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		// Returns the position itself, not the map, so callers that need the data read items
		// directly.
		return position;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A null convertView means a fresh row: it is inflated and its four child views are cached
		// in a holder tag, so a recycled row skips findViewById.
		if (convertView == null)
		{
			this.viewHolder = new MessageViewHolder(this);
			convertView = inflater.inflate(R.layout.listitem_feedcomment, null);
			this.viewHolder.avatarView = ((ImageView)convertView.findViewById(R.id.iv_comment_photo));
			this.viewHolder.timeView = ((TextView)convertView.findViewById(R.id.tv_comment_time));
			this.viewHolder.contentView = ((EmoticonsTextView)convertView.findViewById(R.id.tv_comment_content));
			this.viewHolder.nickNameView = (TextView)convertView.findViewById(R.id.tv_comment_name);
			convertView.setTag(this.viewHolder);
		}
		else
		{
			this.viewHolder = ((MessageViewHolder)convertView.getTag());
		}
		if (this.viewHolder != null)
		{
			// A new listener is set on every bind because a recycled row may still carry an
			// earlier position.
			this.viewHolder.avatarView.setOnClickListener(new CommentAvatarClickListener(this, position));
			if (((Map)items.get(position)).get("avatar") != null) 
			{
				// Avatar paths are relative, so the image host is put in front. With no avatar, no
				// load is started for this row.
				activity.imageLoader.displayImage("http://www.imagehost.example"+((String)((Map)this.items.get(position)).get("avatar")).toString(), 
						this.viewHolder.avatarView, this.activity.avatarOptions, null);
			}
			this.viewHolder.timeView.setText(((String)((Map)this.items.get(position)).get("created")).toString());
			this.viewHolder.contentView.setText(((String)((Map)this.items.get(position)).get("content")).toString());
			this.viewHolder.nickNameView.setText(((String)((Map)this.items.get(position)).get("nickName")).toString());
		}
		return convertView;
	}
}
