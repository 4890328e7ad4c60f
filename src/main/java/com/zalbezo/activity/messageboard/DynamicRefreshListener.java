/*
 * On a refresh event, reloads the dynamic list from page "1".
 */
package com.zalbezo.activity.messageboard;

import com.cn.prirarel.RefreshListener;

final class DynamicRefreshListener implements RefreshListener {
	final MessageboardActivity activity;
	DynamicRefreshListener(MessageboardActivity myActivity){
		activity = myActivity;
	}
	@Override
	public void onRefresh() {
		activity.loadHelp("1");
	}
}
