/*
 * List adapter for the blacklist screen. It reads rows straight from MyBadManListActivity.items,
 * each a map with uid, nickname, an optional avatar and an alpha letter. Rows must already be
 * sorted by alpha. A letter header appears on a row only when its alpha differs from the previous
 * row's. notifyDataSetChanged records the first index of each letter in the activity's
 * letterPositions before refreshing the list.
 */
package com.zalbezo.activity.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caijia.caijiabao.R;

import java.util.Map;

final class MyBadManAdapter extends BaseAdapter{
	final MyBadManListActivity activity;
	private LayoutInflater inflater;
	public MyBadManAdapter(MyBadManListActivity mybadmanlistactivity)
	{
	    activity = mybadmanlistactivity;
	    inflater = LayoutInflater.from(activity);
	}
	@Override
	public void notifyDataSetChanged() {
	    // letterPositions is filled from the items present at each change. Each
	    // letter maps to the first index of its run, for example alphas A,A,B give A→0 and B→2.
	    final int size = activity.items.size();
	    for (int j = 0; j < size; j++) {
			final String alpha = ((Map<String, String>)activity.items.get(j)).get("alpha");
			// Row 0 is compared against a single space, so the first row always starts a group
			// unless its own alpha is a space.
			final String previousAlpha = ((j - 1) >= 0 ? (String)(((Map<String, String>) activity.items.get(j - 1)).get("alpha")) : " ");
			if (!previousAlpha.equals(alpha)) {
				final String name = (((Map<String, String>)activity.items.get(j)).get("alpha"));
				activity.letterPositions.put(name, j);
			}
		}
		super.notifyDataSetChanged();
	}
	@Override
	public int getCount(){
		return activity.items.size();
	}
	
	@Override
	public Object getItem(int i){
		return activity.items.get(i);
	}
	
	@Override
	public long getItemId(int i){
		// The position is used as the id, so an id names a place in the list, not a user.
		return (long)i;
	}
	
    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
    	MyBadManViewHolder holder;
        // Recycled rows reuse the holder stored in their tag, which avoids repeated findViewById
        // calls. New rows inflate list_item and attach a fresh holder.
        if(null == view){	
            view = inflater.inflate(R.layout.list_item, null);
            holder = new MyBadManViewHolder(activity, view);
            view.setTag(holder);
        }else{
        	holder = (MyBadManViewHolder)view.getTag();
        }
        final Map<String, String> row = (Map<String, String>)activity.items.get(i);

        holder.nameText.setText(row.get("nickname"));
        // A row without an avatar key still goes through displayImage, with a null URI. The loader
        // therefore handles the recycled image view in both cases.
        if(((Map<String, String>)activity.items.get(i)).get("avatar")!=null)
        	activity.imageLoader.displayImage("http://www.appserver.example"+((Map<String, String>)activity.items.get(i)).get("avatar").toString(), holder.avatarView, activity.displayOptions, null);
    	else
    		activity.imageLoader.displayImage(null, holder.avatarView, activity.displayOptions, null);

        final String alpha = ((Map<String, String>)activity.items.get(i)).get("alpha");
		final String previousAlpha = (i - 1) >= 0 ? (String)(((Map<String, String>)activity.items.get(i - 1)).get("alpha")) : " ";
		
		//判断是否要显示字母索引值
		if (!previousAlpha.equals(alpha)) {
			holder.alphaText.setVisibility(View.VISIBLE);
			holder.alphaText.setText(alpha);
		} else {
			// Hiding the header matters for recycled rows, which may still show the header from an
			// earlier position.
			holder.alphaText.setVisibility(View.GONE);
		}
        return view;
    }
}
