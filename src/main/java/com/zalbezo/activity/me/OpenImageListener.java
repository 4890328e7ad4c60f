/*
 * Opens BigHeadActivity for a row's picture and passes the entry's relative "file" path under the
 * same key. The position is fixed when the row is bound, and the map at that index is read when
 * the user clicks.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zalbezo.activity.messageboard.BigHeadActivity;

import java.util.Map;

final class OpenImageListener implements View.OnClickListener
{
	final FriendDynamicAdapter adapter;
	private final int position;

	OpenImageListener(FriendDynamicAdapter adapter,int i)
	{
		super();
		this.adapter = adapter;
		position = i;
	}

	@Override
	public final void onClick(View view) {
		// The adapter attaches this listener only when the entry has a "file", so the value is
		// non-null here.
		Log.w("wokankanfile", ((Map)adapter.items.get(position)).get("file").toString());
		Intent intent1 = new Intent(adapter.context,BigHeadActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("file", ((Map)adapter.items.get(position)).get("file").toString());
		intent1.putExtras(bundle);
		adapter.context.startActivity(intent1);
	}
}
