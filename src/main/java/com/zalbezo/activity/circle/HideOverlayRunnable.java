/*
 * Hides CircleFriendChatActivity's overlay letter when run; onLetterChanged posts it 700 ms after
 * each letter change.
 */
package com.zalbezo.activity.circle;

import android.view.View;

/**
 * Hides overlayText when run, so it can be posted with a delay.
 */
final class HideOverlayRunnable implements Runnable{

	final CircleFriendChatActivity activity;
		
	HideOverlayRunnable(CircleFriendChatActivity activity){
		this.activity = activity;
	}
		
	public final void run() {
		activity.overlayText.setVisibility(View.GONE);
	}	
}
