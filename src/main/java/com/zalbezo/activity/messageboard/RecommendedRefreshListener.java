/*
 * On a refresh event, reloads the recommended list from page "1" and hides the unread indicator,
 * unreadText.
 */
package com.zalbezo.activity.messageboard;

import android.view.View;

import com.cn.prirarel.RefreshListener;

final class RecommendedRefreshListener implements RefreshListener {
	final MessageboardActivity activity;
	RecommendedRefreshListener(MessageboardActivity myActivity){
		activity = myActivity;
	}
	@Override
	public void onRefresh() {
		activity.loadRecommend("1");
		activity.unreadText.setVisibility(View.GONE);
	}
}
