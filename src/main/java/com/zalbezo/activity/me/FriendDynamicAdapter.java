/*
 * Binds a list of maps, one per feed entry, to rows inflated from listitem_feed, and reuses
 * inflated rows through a ViewHolder stored as each row's tag. It keeps a reference to the list it
 * was given, so entries the handler adds or removes show up after notifyDataSetChanged. Each bind
 * attaches new click listeners that capture the row position and read the map at that index when
 * clicked. Pictures and avatars are loaded through the activity's image loader, with a
 * FadeInImageListener that fades each URL in only the first time it is shown.
 */
package com.zalbezo.activity.me;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.prirarel.EmoticonsTextView;

import java.util.List;
import java.util.Map;

public final class FriendDynamicAdapter extends BaseAdapter{
	
	final FriendDynamicActivity activity;
	LayoutInflater inflater;
	Context context;
	Handler handler;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayer = new FadeInImageListener();
	String sessionId;
	/**
	 * One shared field, reassigned on every getView call, so it always points at the holder of the
	 * row bound most recently.
	 */
	ViewHolder holder;
	List items;
	/**
	 * Written by PraiseTask in the background with the position it is sending a praise for.
	 */
	int selectedPosition;
	/**
	 * Set by PraiseClickListener to the count label of the row that was last praised.
	 */
	TextView praiseText;
	
	public FriendDynamicAdapter(FriendDynamicActivity activity,List items,Context context,final Handler handler,String sessionId)
	{
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.handler = handler;
		this.sessionId = sessionId;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, boxed, not the entry map.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			holder = new ViewHolder(this);
			// Inflated with a null parent, so the row has no parent while it is inflated.
			convertView = inflater.inflate(R.layout.listitem_feed, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.listitem_feed_avatar);
			holder.contentImage = (ImageView) convertView.findViewById(R.id.listitem_feed_imageconent);
			holder.timeText = (TextView) convertView.findViewById(R.id.listitem_feed_time);
			holder.praiseIcon = (ImageView) convertView.findViewById(R.id.listitem_feed_iv_praise);
			holder.contentText = (EmoticonsTextView) convertView.findViewById(R.id.listitem_feed_textcontent);		
			holder.nickNameText = (TextView) convertView.findViewById(R.id.listitem_feed_nickname);		
			holder.praiseCountText = (TextView) convertView.findViewById(R.id.listitem_feed_tv_praise);			
			holder.commentCountText = (TextView) convertView.findViewById(R.id.listitem_feed_tv_comment);	
			holder.cityText = (TextView) convertView.findViewById(R.id.listitem_feed_tv_city);
			holder.praiseLayout = (RelativeLayout)convertView.findViewById(R.id.layout_feed_praise);
			holder.cityLayout = (LinearLayout)convertView.findViewById(R.id.layout_feed_city);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.listitem_feed_sex);
			holder.praiseAnimText = (TextView)convertView.findViewById(R.id.tv_one);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(holder != null)
		{
			// Uses toString on "created", "nickName", "goodCount" and "replyCount" with no null
			// check, so every entry must have them; FriendDynamicHandler always puts all four.
			holder.timeText.setText(((Map)items.get(position)).get("created").toString());
			// FriendDynamicHandler always puts "content", using an empty string when the JSON has
			// none.
			if(((Map)items.get(position)).get("content") != null)
				holder.contentText.setText(((Map)items.get(position)).get("content").toString());
			
			// Maps "0" to the female drawable, "1" to the male drawable and "-1" to no image. With
			// any other value the icon is left unchanged.
			if(((Map)items.get(position)).get("sex") != null) {
				if(((Map)items.get(position)).get("sex").equals("0")) holder.sexIcon.setImageResource(R.drawable.bg_user_info_famale);
				else if(((Map)items.get(position)).get("sex").equals("1")) holder.sexIcon.setImageResource(R.drawable.bg_user_info_male);
				else if(((Map)items.get(position)).get("sex").equals("-1")) holder.sexIcon.setImageBitmap(null);
			}
			else holder.sexIcon.setImageBitmap(null);
			
			// Only a "zan" of exactly "0" shows the plain icon. A missing value or any other value
			// shows the red praised icon.
			if(((Map)items.get(position)).get("zan")!= null && ((Map)items.get(position)).get("zan").equals("0")) holder.praiseIcon.setImageResource(R.drawable.listitem_feed_praise);
			else holder.praiseIcon.setImageResource(R.drawable.listitem_feed_praise_red);
			
			if(((Map)items.get(position)).get("city") != null) 
			{
				holder.cityText.setText(((Map)items.get(position)).get("city").toString());
				holder.cityLayout.setVisibility(LinearLayout.VISIBLE);
			}
			else holder.cityLayout.setVisibility(LinearLayout.GONE);
			
			holder.nickNameText.setText(((Map)items.get(position)).get("nickName").toString());
			holder.praiseCountText.setText(((Map)items.get(position)).get("goodCount").toString());
			holder.commentCountText.setText(((Map)items.get(position)).get("replyCount").toString());
				
			//Click users portrait to personal information
			holder.avatar.setOnClickListener(new ProfileClickListener(this,position));
			
			//The Praise (Approval)
			holder.praiseLayout.setOnClickListener(new PraiseClickListener(this,position,holder));
			
			// Hidden before the check below so that a reused row never keeps the previous entry's
			// picture visible.
			holder.contentImage.setVisibility(LinearLayout.GONE);
			
			if(((Map)items.get(position)).get("file") != null) {
				this.holder.contentImage.setVisibility(LinearLayout.VISIBLE);
				holder.contentImage.setOnClickListener(new OpenImageListener (this,position));
				// The stored "file" value is a path that is appended to the fixed host to build
				// the full URL.
				activity.imageLoader.displayImage("http://www.app.example"+((Map)items.get(position)).get("file").toString()
						, this.holder.contentImage, activity.dynamicOptions,displayer);
			}
			
			if(((Map)items.get(position)).get("avatar") != null)
			{
				activity.imageLoader.displayImage("http://www.app.example"+((Map)items.get(position)).get("avatar").toString(), this.holder.avatar, activity.photoOptions,displayer);
			}
		}
		return convertView;
	}
}
