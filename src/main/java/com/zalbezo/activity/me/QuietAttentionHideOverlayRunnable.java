/*
 * Hides MyquiteattentionListActivity's overlayText by setting it GONE; it is posted with a delay
 * so the letter disappears after sidebar use.
 */
package com.zalbezo.activity.me;

import android.view.View;

/**
 * 隐藏悬浮字母的Runnable
 *
 */
final class QuietAttentionHideOverlayRunnable implements Runnable {
	final MyquiteattentionListActivity activity;

	private QuietAttentionHideOverlayRunnable(MyquiteattentionListActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is never read; it only forwards to the private constructor.
	 */
	QuietAttentionHideOverlayRunnable(MyquiteattentionListActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void run() {
		activity.overlayText.setVisibility(View.GONE);
	}

}
