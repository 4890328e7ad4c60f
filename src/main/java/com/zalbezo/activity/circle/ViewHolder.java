/*
 * Caches one list row's four child views, so the adapter looks them up only once, when the row is
 * first inflated.
 */
package com.zalbezo.activity.circle;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView avatarView, sexView;
	TextView nicknameView, signView;
	final RecommendFriendAdapter adapter;

	ViewHolder(final RecommendFriendAdapter adapter) {
		this.adapter = adapter;
	}
}
