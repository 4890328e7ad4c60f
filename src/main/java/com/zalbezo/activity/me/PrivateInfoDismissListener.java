/*
 * Only dismisses the activity's shared dialog; no choice is saved and no other screen is opened.
 */
package com.zalbezo.activity.me;

import android.view.View;

/**
 * 隐藏头像dialog的监听器
 *
 */
final class PrivateInfoDismissListener implements View.OnClickListener {
	final PrivateInfoActivity activity;

	PrivateInfoDismissListener(PrivateInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
	}
}
