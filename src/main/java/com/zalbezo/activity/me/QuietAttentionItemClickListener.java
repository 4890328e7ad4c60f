/*
 * Opens PeopleInfoActivity for a tapped row of the quiet-attention list, passing the row's uid,
 * nickname and optional avatar. The position is used directly as the index into activity.items, so
 * the list has no header rows.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalbezo.activity.messageboard.PeopleInfoActivity;

import java.util.Map;

/**
 * 悄悄关注列表点击监听器
 *
 */
final class QuietAttentionItemClickListener implements AdapterView.OnItemClickListener {
	final MyquiteattentionListActivity activity;

	QuietAttentionItemClickListener(MyquiteattentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map<String, String> item = (Map<String, String>) activity.items.get(position);
		Intent chatIntent = new Intent(activity,
				PeopleInfoActivity.class);
		// uid and nickname must be present in every item, or toString throws;
		// QuietAttentionListHandler always puts both keys. The nickname goes out under the key
		// "nickName".
		chatIntent.putExtra("uid", item.get("uid").toString());
		chatIntent.putExtra("nickName", item.get("nickname").toString());
		// The avatar is optional, because the handler stores it only when the server sent one.
		if(item.get("avatar") != null){
			chatIntent.putExtra("avatar", item.get("avatar").toString());
		}
		activity.startActivity(chatIntent);
	}
}
