/*
 * Pull-to-refresh always requests page 1, which makes the handler clear the current list before
 * adding the reply.
 */
package com.zalbezo.activity.circle;

import com.cn.prirarel.RefreshListener;

final class RecommendFriendRefreshListener implements RefreshListener {
	final RecommendFriendActivity activity;
	
	RecommendFriendRefreshListener(final RecommendFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadRecommendFriends("1");
	}
}
