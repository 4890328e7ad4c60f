/*
 * On a load-more event, asks the activity to load the dynamic-list page held in its helpPage
 * counter.
 */
package com.zalbezo.activity.messageboard;

import com.cn.prirarel.LoadMoreListener;

final class DynamicLoadMoreListener implements LoadMoreListener {
	final MessageboardActivity activity;
	DynamicLoadMoreListener(MessageboardActivity myActivity){
		activity = myActivity;
	}
	@Override
	public void onLoadMore() {
		activity.loadHelp(String.valueOf(activity.helpPage));
	}
}
