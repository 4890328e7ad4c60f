/*
 * Like-button handler. If the activity has already praised, it only shows a toast. Otherwise it
 * shows and animates the oneText marker, schedules HideViewRunnable to hide it, and starts
 * FeedProfilePraiseTask.
 */
package com.zalbezo.activity.messageboard;

import android.os.Handler;
import android.view.View;

import com.cn.ellazo.ToastUtil;

final class FeedLikeClickListener implements View.OnClickListener
{
	
	final FeedProfileActivity activity;

	FeedLikeClickListener(final FeedProfileActivity activity) 
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(View arg0)
	{
		if (this.activity.hasPraise) 
		{
			ToastUtil.showToast(activity,"您已经赞过了！");
		}
		else
		{
			this.activity.oneText.setVisibility(View.VISIBLE);
			this.activity.oneText.startAnimation(this.activity.animation);
			// The marker is hidden after 1000 ms, independent of when FeedProfilePraiseTask finishes.
			new Handler().postDelayed(new HideViewRunnable(this), 1000L);
			new FeedProfilePraiseTask(this.activity).execute();
		}
	}
}
