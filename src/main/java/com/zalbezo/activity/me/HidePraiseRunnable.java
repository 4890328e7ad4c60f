package com.zalbezo.activity.me;

import android.widget.TextView;

/**
 * Hides a row's floating praise label; PraiseClickListener posts it one second after starting that
 * label's animation.
 */
final class HidePraiseRunnable implements Runnable
{
	final PraiseClickListener listener;
	private final ViewHolder holder;

	HidePraiseRunnable(PraiseClickListener praiseClickListener,ViewHolder viewholder)
	{
		super();
		listener = praiseClickListener;
		holder = viewholder;
	}

	@Override
	public final void run() {
		holder.praiseAnimText.setVisibility(TextView.GONE);
	}
}
