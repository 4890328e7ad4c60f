/*
 * Loads the next page of dynamics for the same uid, using the page number the activity keeps in
 * page.
 */
package com.zalbezo.activity.me;

import com.cn.prirarel.LoadMoreListener;

final class FriendDynamicLoadMoreListener implements LoadMoreListener {
	FriendDynamicLoadMoreListener(FriendDynamicActivity activity) {
		this.activity = activity;
	}
	final FriendDynamicActivity activity;
	
	@Override
	public final void onLoadMore() {
		activity.loadDynamics(String.valueOf(activity.page), activity.uid);
	}
}
