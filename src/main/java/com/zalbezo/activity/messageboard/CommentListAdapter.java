/*
 * Binds a list of comment rows, each a Map of String values, to recycled row views. getView finds
 * the six row views once per inflated row through CommentViewHolder, then fills them on every call
 * from the map keys avatar, created, content, zan, nickName, myFile and myfeed. Images go through
 * the activity's shared image loader and its option sets. Each photo tap goes to a new
 * CommentItemClickListener that holds the row position.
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

public final class CommentListAdapter extends BaseAdapter {
	final MessageboardActivity activity;
	Context context;
	LayoutInflater inflater;
	/**
	 * A raw list whose elements are cast to Map<String, Object> on every read. It is held by
	 * reference, so the owner's changes appear after notifyDataSetChanged.
	 */
	List items;
	
	public CommentListAdapter(MessageboardActivity activity, List items, Context context) {
	    this.activity = activity;
	    inflater = LayoutInflater.from(context);
	    this.items = items;
	    this.context=context;
	}

	/**
	 * Reused across getView calls; it only points to the holder of the row being bound at that
	 * moment.
	 */
	CommentViewHolder holder;
	
	@Override
	public final int getCount(){
		return this.items.size();
	}
	
	/**
	 * Returns the position boxed as an Integer, not the row map; getView and the click listener
	 * read rows from items by index.
	 */
	@Override
	public final Object getItem(int position){
		return position;
	}
	
	@Override
	public final long getItemId(int position){
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled. A view set only when its key exists keeps the previous row's value
		// when the key is missing. The two photo views and the feed text are set in both branches.
		if (convertView == null) {
			holder = new CommentViewHolder(this);
			convertView = this.inflater.inflate(R.layout.listitem_feedcommentwithwho, null);
			this.holder.photoView = ((ImageView)convertView.findViewById(R.id.iv_commentwithwho_photo));
			this.holder.timeView = ((TextView)convertView.findViewById(R.id.tv_commentwithwho_time));
			this.holder.contentView = ((EmoticonsTextView)convertView.findViewById(R.id.tv_commentwithwho_content));
			this.holder.nameView = ((TextView)convertView.findViewById(R.id.tv_commentwithwho_name));
			
			this.holder.myPhotoView = ((ImageView)convertView.findViewById(R.id.iv_commentwithwho_myphoto));
			this.holder.myCommentView = ((EmoticonsTextView)convertView.findViewById(R.id.tv_commentwithwho_mycomment));
			
			convertView.setTag(this.holder);
		} else {
			this.holder = ((CommentViewHolder)convertView.getTag());
		}
		if (this.holder != null) {
			// Set on every bind, not only at inflation, because a recycled view must open the
			// profile of its new position.
			this.holder.photoView.setOnClickListener(new CommentItemClickListener(this, position));
			
			if(((Map<String, Object>)this.items.get(position)).get("avatar")!=null) {
				this.activity.imageLoader.displayImage("http://www.photo-server.example"+((String) ((Map<String, Object>)this.items.get(position)).get("avatar")).toString(), this.holder.photoView, this.activity.avatarOptions, null);
			} else {
				this.holder.photoView.setImageResource(R.drawable.bg_photo_default);
			}
			
			// Every row map must hold created; without it the cast value is null and toString
			// throws.
			this.holder.timeView.setText(((String)((Map<String, Object>)this.items.get(position)).get("created")).toString());
			if(((Map<String, Object>)this.items.get(position)).get("content")!=null){
				this.holder.contentView.setText(((String)((Map<String, Object>)this.items.get(position)).get("content")).toString());
			}else if(((Map<String, Object>)this.items.get(position)).get("zan")!=null){
				// With no content but a zan entry, a fixed text takes the place of the comment.
				this.holder.contentView.setText("觉得很赞");
			}
			if(((Map<String, Object>)this.items.get(position)).get("nickName")!=null) {
				this.holder.nameView.setText(((String)((Map<String, Object>)this.items.get(position)).get("nickName")).toString());
			}
			if(((Map<String, Object>)this.items.get(position)).get("myFile")!=null){
				this.holder.myPhotoView.setVisibility(View.VISIBLE);
				this.activity.imageLoader.displayImage("http://www.photo-server.example"+((String) ((Map<String, Object>)this.items.get(position)).get("myFile")).toString(), this.holder.myPhotoView, this.activity.photoOptions,null);
			} else {
				this.holder.myPhotoView.setVisibility(View.GONE);
			}
			if(((Map<String, Object>)this.items.get(position)).get("myfeed")!=null){
				this.holder.myCommentView.setText(((String)((Map<String, Object>)this.items.get(position)).get("myfeed")).toString());
			} else {
				this.holder.myCommentView.setText("");
			}
		}
		return convertView;
	}
}
