/*
 * Reloads the dynamics from page "1" for the activity's uid when a refresh is requested.
 */
package com.zalbezo.activity.me;

import com.cn.prirarel.RefreshListener;

final class FriendDynamicRefreshListener implements RefreshListener {
	FriendDynamicRefreshListener(FriendDynamicActivity activity) {
		this.activity = activity;
	}
	final FriendDynamicActivity activity;
	
	@Override
	public final void onRefresh() {
		activity.loadDynamics("1", activity.uid);
	}
}
