/*
 * Holds the views of one quiet-attention row, looked up once when the row is inflated.
 * QuietAttentionListAdapter stores it in the row's tag and fills nameText, avatarView and
 * alphaText on each getView call.
 */
package com.zalbezo.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caijia.caijiabao.R;

final class QuietAttentionViewHolder {
	final MyquiteattentionListActivity activity;
	// 显示数据的控件
	TextView nameText;
	ImageView avatarView;
	TextView alphaText;

	public QuietAttentionViewHolder(MyquiteattentionListActivity activity, View view) {
		this.activity = activity;
		alphaText = (TextView) view.findViewById(R.id.alpha_text);
		nameText = (TextView) view.findViewById(R.id.name);
		avatarView = (ImageView) view.findViewById(R.id.image_view);
	}
}
