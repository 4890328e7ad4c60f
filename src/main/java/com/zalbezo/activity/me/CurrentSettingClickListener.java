/*
 * Handles clicks on the current-settings screen by each view's Integer tag: 1 closes the screen, 2
 * opens SettingImageActivity, and other tags do nothing.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.view.View;

final class CurrentSettingClickListener implements View.OnClickListener {
	
	CurrentSettingClickListener(CurrentSettingActivity activity) {
		this.activity = activity;
	}
	final CurrentSettingActivity activity;
	
	@Override
	public final void onClick(final View v) {
		// Every view wired to this listener must carry an Integer tag.
		switch ((Integer) v.getTag()) {
			case 1: { // 返回
				activity.finish();
			} break;
			
			case 2: {
				Intent imageIntent = new Intent(activity, SettingImageActivity.class);
				activity.startActivity(imageIntent);
			} break;
			
			default: {
					
			} break;
		}
	}
}
