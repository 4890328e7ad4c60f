/*
 * When the list asks for more rows, requests the page number stored in the activity, which the
 * handler has already set one past the last page received.
 */
package com.zalbezo.activity.circle;

import com.cn.prirarel.LoadMoreListener;

final class RecommendFriendLoadMoreListener implements LoadMoreListener {
	final RecommendFriendActivity activity;

	RecommendFriendLoadMoreListener(final RecommendFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		activity.loadRecommendFriends(
				String.valueOf(activity.page));
	}
}
