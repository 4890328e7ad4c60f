/*
 * Loads the page stored in activity.page, which the comment handler sets to one past the last
 * loaded page.
 */
package com.zalbezo.activity.circle;

import com.cn.prirarel.LoadMoreListener;

final class CommentMeLoadMoreListener implements LoadMoreListener{
	final CommentMeActivity activity;
    
	CommentMeLoadMoreListener(CommentMeActivity activity){
        this.activity = activity;
    }
	
	public void onLoadMore() {
		activity.loadPage(activity.page);
	}
}
