/*
 * Click listener for FriendDynamicActivity that reads the clicked view's Integer tag and finishes
 * the activity when that tag is 1. Any other tag does nothing.
 */
package com.zalbezo.activity.me;

import android.view.View;

final class FriendDynamicClickListener implements View.OnClickListener {
    final FriendDynamicActivity activity;

    FriendDynamicClickListener(FriendDynamicActivity frienddynamicactivity) {
	activity = frienddynamicactivity;
    }

    @Override
    public final void onClick(View view) {
	// The tag must be an Integer. Any other type throws ClassCastException, and a missing tag
	// throws NullPointerException on unboxing.
	switch (((Integer) view.getTag()).intValue()) {
	case 1: 
	    activity.finish();
	    break;
	}
    }
}
