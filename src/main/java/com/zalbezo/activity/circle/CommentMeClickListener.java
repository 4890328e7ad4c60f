/*
 * Routes clicks on views tagged with an Integer: tag 1 closes the owning CommentMeActivity, and
 * any other tag does nothing.
 */
package com.zalbezo.activity.circle;

import android.view.View;

final class CommentMeClickListener implements View.OnClickListener {
	final CommentMeActivity activity;

	CommentMeClickListener(final CommentMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch ((Integer) view.getTag()) {
		case 1:
			activity.finish();
			break;
		}
	}
}
