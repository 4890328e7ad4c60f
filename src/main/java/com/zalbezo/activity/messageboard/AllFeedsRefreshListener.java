/*
 * On a refresh event, reloads the all-feeds list from page "1".
 */
package com.zalbezo.activity.messageboard;

import com.cn.prirarel.RefreshListener;

final class AllFeedsRefreshListener implements RefreshListener {
	final MessageboardActivity activity;
	AllFeedsRefreshListener(MessageboardActivity myActivity){
		activity = myActivity;
	}
	@Override
	public void onRefresh() {
		activity.loadSquare("1");
	}
}
