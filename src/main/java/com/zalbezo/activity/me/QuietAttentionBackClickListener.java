/*
 * Back button for MyquiteattentionListActivity: tag 1 finishes the activity, other Integer tags do
 * nothing, and a missing tag throws on unboxing.
 */
package com.zalbezo.activity.me;

import android.view.View;

final class QuietAttentionBackClickListener implements View.OnClickListener {
	final MyquiteattentionListActivity activity;

	QuietAttentionBackClickListener(MyquiteattentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch ((Integer) v.getTag()) {
		case 1:
			activity.finish();
			break;
		}
	}
}
