/*
 * On a load-more event, asks the activity to load the all-feeds page whose number is held in its
 * squarePage counter.
 */
package com.zalbezo.activity.messageboard;

import com.cn.prirarel.LoadMoreListener;

final class AllFeedsLoadMoreListener implements LoadMoreListener {
	final MessageboardActivity activity;
	AllFeedsLoadMoreListener(MessageboardActivity myActivity){
		activity = myActivity;
	}
	@Override
	public void onLoadMore() {
		activity.loadSquare(String.valueOf(activity.squarePage));
	}
}
