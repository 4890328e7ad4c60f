/*
 * Saves the current-settings switches as per-user booleans. The switch's Integer tag, 0 to 4,
 * selects the key prefix, the username is appended, and the value is committed at once. Tags
 * outside 0 to 4 are ignored.
 */
package com.zalbezo.activity.me;

import android.widget.CompoundButton;

final class CurrentSettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
	CurrentSettingSwitchListener(CurrentSettingActivity activity) {
		this.activity = activity;
	}
	final CurrentSettingActivity activity;
	
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		switch ((Integer) buttonView.getTag()) {

			case 0: {
				// Example: for user "u1", turning this switch off stores statusbarremindu1 =
				// false.
				activity.editor.putBoolean("statusbarremind" + activity.username,
						isChecked);
				activity.editor.commit();
			} break;
			
			case 1: {
				activity.editor.putBoolean("soundremind" + activity.username,
						isChecked);
				activity.editor.commit();
			} break;

			case 2: {
				activity.editor.putBoolean("vibrateremind" + activity.username,
						isChecked);
				activity.editor.commit();
			} break;
			
			case 3: {
				activity.editor.putBoolean("chatnotice" + activity.username,
						isChecked);
				activity.editor.commit();
			} break;
			
			case 4: {
				activity.editor.putBoolean("commentnotice" + activity.username,
						isChecked);
				activity.editor.commit();
			} break;
			
			default: {
					
			} break;
		}
	}	
}
