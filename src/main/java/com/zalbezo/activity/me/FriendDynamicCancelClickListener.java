/*
 * Closes the confirm dialog held by the friend-dynamics activity when the cancel view is clicked.
 */
package com.zalbezo.activity.me;

import android.view.View;

final class FriendDynamicCancelClickListener implements View.OnClickListener {
	FriendDynamicCancelClickListener(FriendDynamicActivity activity) {
		this.activity = activity;
	}
	final FriendDynamicActivity activity;
	
	@Override
	public final void onClick(final View v) {
		activity.dialog.dismiss();
	}
}
