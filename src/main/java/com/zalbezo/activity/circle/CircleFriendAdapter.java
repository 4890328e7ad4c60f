package com.zalbezo.activity.circle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caijia.caijiabao.R;

import java.util.Map;

final class CircleFriendAdapter extends BaseAdapter {
	
	final CircleFriendChatActivity activity;
	private LayoutInflater inflater;
	
	/**
	 * Fills letterPositions with the first index of each alpha in friends as it is at
	 * construction. Later changes to friends are not indexed here.
	 */
	public CircleFriendAdapter(CircleFriendChatActivity activity)
	{
		this.activity = activity;
		inflater=LayoutInflater.from(activity);
		int size = activity.friends.size();
		for(int i = 0; i < size; i++) {
			String localString1 = (String)((Map)activity.friends.get(i)).get("alpha");
			String localString2;
			if(i - 1 >= 0) localString2=(String)((Map)activity.friends.get(i - 1)).get("alpha");
			else localString2 = " ";
			if(!localString2.equals(localString1)){
				String localString = (String)((Map)activity.friends.get(i)).get("alpha");
				activity.letterPositions.put(localString, i);
			}
		 }
	}
	
	public final int getCount() {
		return activity.friends.size();
	}

	public final Object getItem(int arg0) {
		return activity.friends.get(arg0);
	}

	public final long getItemId(int arg0) {
		return arg0;
	}

	public final View getView(final int position, View convertView,ViewGroup parent) {
		CircleFriendViewHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.list_item, null);
			holder=new CircleFriendViewHolder(activity, convertView);
			convertView.setTag(holder);
		}else{
			holder=(CircleFriendViewHolder)convertView.getTag();
		}
		Map map=(Map)activity.friends.get(position);
		holder.nameText.setText((CharSequence)map.get("nickname"));
		if(((Map)activity.friends.get(position)).get("avatar")!=null){
			// Avatar values are relative paths that get the host prefixed. Recycled views always
			// get a new load call, with null when there is no avatar.
			activity.imageLoader.displayImage("http://www.app-host.example"+((String)((Map)activity.friends.get(position)).get("avatar")).toString(), holder.avatarView,activity.displayOptions, null);
		}else{
			activity.imageLoader.displayImage(null, holder.avatarView, activity.displayOptions, null);
		}
		String localString1=(String)((Map)activity.friends.get(position)).get("alpha");
		String localString2;
		if(position - 1 >= 0) localString2=(String)((Map)activity.friends.get(position - 1)).get("alpha");
		else localString2 = " ";
		// The header shows only on the first row of each letter. It must be hidden explicitly
		// otherwise, because views are recycled.
		if(!localString2.equals(localString1)){
			holder.alphaText.setVisibility(View.VISIBLE);
			holder.alphaText.setText(localString1);
		}else{
			holder.alphaText.setVisibility(View.GONE);
		}
		return convertView;
	}
}
