package com.zalbezo.activity.messageboard;

import android.view.View;

import com.caijia.caijiabao.R;

final class EmoteToggleClickListener implements View.OnClickListener
{
	
	final FeedProfileActivity activity;

	EmoteToggleClickListener(final FeedProfileActivity activity) 
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		// Only ever closes the panel. It also resets the icon, sets the tag to false and clears
		// emotesOpen.
		this.activity.emoteButton.setBackgroundResource(R.drawable.btn_emoji);
		activity.emotesLayout.setVisibility(View.GONE);
		activity.emotesLayout.setTag(false);
		this.activity.emotesOpen = false;
	}
}
