/*
 * Offers deletion on a long press only when the activity's uid is "0", showing a confirm dialog
 * bound to the pressed position.
 */
package com.zalbezo.activity.me;

import android.view.View;
import android.widget.AdapterView;

final class FriendDynamicItemLongClickListener implements AdapterView.OnItemLongClickListener {
	FriendDynamicItemLongClickListener(FriendDynamicActivity activity) {
		this.activity = activity;
	}
	final FriendDynamicActivity activity;
	
	@Override
	public final boolean onItemLongClick(final AdapterView<?> adapterView, final View view,
			final int i, final long l) {
		if (activity.uid.equals("0")) {
			activity.showConfirmDialog(
					"您确定删除此动态吗？",
					new FriendDynamicDeleteClickListener(
							this, i));
		}

		// Returning true marks the long press as handled; for any other uid the press is not
		// consumed.
		return activity.uid.equals("0");
	}
}
