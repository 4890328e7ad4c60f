package com.zalbezo.activity.me;

import android.view.View;

final class AttentionBackClickListener implements View.OnClickListener {
	final MyquiteattentionListActivity activity;

	AttentionBackClickListener(MyquiteattentionListActivity activity) {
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
