/*
 * Load-more callback that asks the activity to load replies for its feedId, passing the current
 * page number as a string.
 */
package com.zalbezo.activity.messageboard;

import com.cn.prirarel.OnLoadMoreListener;

final class FeedProfileCommentListener implements OnLoadMoreListener
{
	final FeedProfileActivity activity;

	FeedProfileCommentListener(final FeedProfileActivity activity) 
	{
		this.activity = activity;
	}
	@Override
	public final void onLoadMore()
	{
		activity.loadReplies(this.activity.feedId, String.valueOf(this.activity.page));
	} 
}
