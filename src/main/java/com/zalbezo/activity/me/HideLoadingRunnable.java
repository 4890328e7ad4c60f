package com.zalbezo.activity.me;

import android.view.View;

/**
 * 隐藏悬浮字母的Runnable
 *
 */
final class HideLoadingRunnable implements Runnable {
	final MyquiteattentionListActivity activity;

	private HideLoadingRunnable(MyquiteattentionListActivity activity) {
		this.activity = activity;
	}

	HideLoadingRunnable(MyquiteattentionListActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void run() {
		activity.overlayText.setVisibility(View.GONE);
	}

}
