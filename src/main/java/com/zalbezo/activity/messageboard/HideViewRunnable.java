/*
 * Runnable posted by FeedLikeClickListener that hides the activity's oneText marker, reaching the
 * activity through that listener.
 */
package com.zalbezo.activity.messageboard;

import android.view.View;

final class HideViewRunnable implements Runnable
{
	
	final FeedLikeClickListener listener;

	HideViewRunnable(final FeedLikeClickListener listener) 
	{
		this.listener = listener;
	}
	@Override
	public final void run()
	{
		this.listener.activity.oneText.setVisibility(View.GONE);
	}
}
