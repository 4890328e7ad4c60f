/*
 * Switches MainTabsActivity's tabs from the Integer tags 1 to 4 on the tab buttons. It checks
 * exactly one button and shows the tab whose index is the tag minus one; for example, tag 3 checks
 * tabCircle and shows tab 2.
 */
package com.zalbezo.activity;

import android.view.View;

final class TabClickListener implements android.view.View.OnClickListener {
	final MainTabsActivity activity;

	TabClickListener(MainTabsActivity mainTabsActivity) {
		activity = mainTabsActivity;
	}

	@Override
	public final void onClick(View view) {
		// Tags outside 1 to 4 are ignored, and a view without a tag throws when unboxed.
		switch ((Integer) view.getTag()) {
		default:
			break;

		case 1:
			activity.tabCaijia.setChecked(true);
			activity.tabMessageboard.setChecked(false);
			activity.tabCircle.setChecked(false);
			activity.tabMe.setChecked(false);
			// All four check states are set explicitly, so only the tapped button stays checked.
			activity.tabHost.setCurrentTab(0);
			break;

		case 2:
			activity.tabCaijia.setChecked(false);
			activity.tabMessageboard.setChecked(true);
			activity.tabCircle.setChecked(false);
			activity.tabMe.setChecked(false);
			activity.tabHost.setCurrentTab(1);
			break;

		case 3:
			activity.tabCaijia.setChecked(false);
			activity.tabMessageboard.setChecked(false);
			activity.tabCircle.setChecked(true);
			activity.tabMe.setChecked(false);
			activity.tabHost.setCurrentTab(2);
			break;

		case 4:
			activity.tabCaijia.setChecked(false);
			activity.tabMessageboard.setChecked(false);
			activity.tabCircle.setChecked(false);
			activity.tabMe.setChecked(true);
			activity.tabHost.setCurrentTab(3);
			break;
		}
	}
}
