/*
 * Binds each emote list row to an image. The item at a position is a file name, which is looked up
 * in MyApplication.emoticonIds to get a drawable resource id. Rows are recycled through an
 * EmoteViewHolder kept in the view's tag.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caijia.caijiabao.R;
import com.zalbezo.activity.MyApplication;

import java.util.List;

public final class EmoteAdapter extends BaseListAdapter {
	
	public EmoteAdapter(Context context, List items) {
		super(context,items);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		EmoteViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.listitem_emote, null);
			holder = new EmoteViewHolder(this);
			holder.image = (ImageView) view.findViewById(R.id.emote_item_iv_image);
			view.setTag(holder);
		} else {
			holder = (EmoteViewHolder) view.getTag();
		}

		String fileName = (String) getItem(position);
		// A file name missing from the map gives null, and unboxing that null to int throws
		// NullPointerException.
		int resId = (Integer) MyApplication.emoticonIds.get(fileName);
		holder.image.setImageResource(resId);
		
		return view;
	}
	
}
