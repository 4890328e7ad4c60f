/*
 * Pull-to-refresh reloads page 1, which the handler treats as replacing the whole list.
 */
package com.zalbezo.activity.circle;

import com.cn.prirarel.RefreshListener;

final class CommentMeRefreshListener implements RefreshListener{

	final CommentMeActivity activity;
    
	CommentMeRefreshListener(CommentMeActivity activity){
        this.activity = activity;
    }
	
	public final void onRefresh() {
		activity.loadPage(1);
	}
}
