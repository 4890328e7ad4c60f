package com.zalbezo.activity.circle;

import android.view.View;

/**
 * Hides overlayText when run, so it can be posted with a delay.
 */
final class HideProgressRunnable implements Runnable{

	final CircleFriendChatActivity activity;
		
	HideProgressRunnable(CircleFriendChatActivity activity){
		this.activity = activity;
	}
		
	public final void run() {
		activity.overlayText.setVisibility(View.GONE);
	}	
}
