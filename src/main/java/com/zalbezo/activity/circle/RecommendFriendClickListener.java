/*
 * Dispatches clicks by Integer tag: tag 1 closes the screen, and tag 2 requests the page held in
 * the activity's page counter, which the handler advances after each successful load.
 */
package com.zalbezo.activity.circle;

import android.view.View;

final class RecommendFriendClickListener implements View.OnClickListener {
	final RecommendFriendActivity activity;

	RecommendFriendClickListener(final RecommendFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch ((Integer) view.getTag()) {
		case 1:
			activity.finish();
			break;
		case 2:
			activity.loadRecommendFriends(String.valueOf(activity.page));
			break;
		}
	}
}
