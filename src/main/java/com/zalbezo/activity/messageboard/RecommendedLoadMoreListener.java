/*
 * On a load-more event, asks the activity to load the recommended page held in its recommendPage
 * counter.
 */
package com.zalbezo.activity.messageboard;

import com.cn.prirarel.LoadMoreListener;

final class RecommendedLoadMoreListener implements LoadMoreListener {
	final MessageboardActivity activity;
	RecommendedLoadMoreListener(MessageboardActivity myActivity){
		activity = myActivity;
	}
	@Override
	public void onLoadMore() {
		activity.loadRecommend(String.valueOf(activity.recommendPage));
	}
}
