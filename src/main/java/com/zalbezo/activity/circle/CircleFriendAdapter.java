/*
 * Backs the alphabetical friend list with the activity's friends maps, showing each row's nickname
 * and avatar plus a letter header on the first row of each letter run. Its constructor also fills
 * the activity's letterPositions, so it must be built after friends is sorted.
 */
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
	
	public CircleFriendAdapter(CircleFriendChatActivity activity)
	{
		this.activity = activity;
		inflater=LayoutInflater.from(activity);
		// Records the first index of each run: alpha values A, A, B give A→0 and B→2. A letter
		// appearing in two separate runs would keep the later index.
		int size = activity.friends.size();
		for(int i = 0; i < size; i++) {
			String letter = (String)((Map)activity.friends.get(i)).get("alpha");
			String previousLetter;
			// Index 0 compares against a single space, so the first row starts a run unless its
			// own alpha is a space.
			if(i - 1 >= 0) previousLetter=(String)((Map)activity.friends.get(i - 1)).get("alpha");
			else previousLetter = " ";
			if(!previousLetter.equals(letter)){
				activity.letterPositions.put(letter, i);
			}
		 }
	}
	
	public final int getCount() {
		return activity.friends.size();
	}

	public final Object getItem(int position) {
		return activity.friends.get(position);
	}

	public final long getItemId(int position) {
		return position;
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
		// A fixed host is prefixed to the stored avatar path. A null avatar still calls the
		// loader, so a recycled row drops its previous image.
		if(((Map)activity.friends.get(position)).get("avatar")!=null){
			activity.imageLoader.displayImage("http://www.app-host.example"+((String)((Map)activity.friends.get(position)).get("avatar")).toString(), holder.avatarView,activity.displayOptions, null);
		}else{
			activity.imageLoader.displayImage(null, holder.avatarView, activity.displayOptions, null);
		}
		String letter=(String)((Map)activity.friends.get(position)).get("alpha");
		String previousLetter;
		if(position - 1 >= 0) previousLetter=(String)((Map)activity.friends.get(position - 1)).get("alpha");
		else previousLetter = " ";
		if(!previousLetter.equals(letter)){
			holder.alphaText.setVisibility(View.VISIBLE);
			holder.alphaText.setText(letter);
		}else{
			holder.alphaText.setVisibility(View.GONE);
		}
		return convertView;
	}
}
