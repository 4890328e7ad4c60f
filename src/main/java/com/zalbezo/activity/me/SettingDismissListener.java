/*
 * Only dismisses the setting screen's shared dialog; nothing else changes.
 */
package com.zalbezo.activity.me;

import android.view.View;

final class SettingDismissListener implements View.OnClickListener {
	final SettingActivity activity;
	
	SettingDismissListener(SettingActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
	}
}
