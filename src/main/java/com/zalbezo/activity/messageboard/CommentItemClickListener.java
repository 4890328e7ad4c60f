/*
 * Opens the profile screen for one comment row when its photo is tapped, passing the row's uid,
 * nickName and, when present, avatar, all read from the adapter's item map at the stored position.
 */
package com.zalbezo.activity.messageboard;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Map;

final class CommentItemClickListener implements OnClickListener {
	private final int position;
	final CommentListAdapter adapter;
	
	CommentItemClickListener(CommentListAdapter adapter, int position) {
	    this.adapter = adapter;
	    this.position = position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.adapter.context, PeopleInfoActivity.class);
		// The row map must hold uid and nickName; if either is missing the cast value is null and
		// toString throws NullPointerException on the tap.
		intent.putExtra("uid", ((String) ((Map<String, Object>) this.adapter.items.get(this.position)).get("uid")).toString());
		intent.putExtra("nickName", ((String) ((Map<String, Object>) this.adapter.items.get(this.position)).get("nickName")).toString());
		if(((Map<String, Object>)this.adapter.items.get(this.position)).get("avatar")!=null) {
			intent.putExtra("avatar", ((String) ((Map<String, Object>) this.adapter.items.get(this.position)).get("avatar")).toString());
		}
		this.adapter.context.startActivity(intent);
	}
}
