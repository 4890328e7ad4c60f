/*
 * Stores the per-user upload quality choice: the high button saves true and the low button saves
 * false under "upload" plus the username.
 */
package com.zalbezo.activity.me;

import android.widget.RadioGroup;

// 上传画质
final class SettingImageUploadCheckListener implements RadioGroup.OnCheckedChangeListener {
	SettingImageUploadCheckListener(SettingImageActivity activity) {
		this.activity = activity;
	}
	final SettingImageActivity activity;
	
	@Override
	public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
		// Other checked ids write and commit nothing.
		if (checkedId == activity.uploadHighButton.getId()) {
			activity.editor.putBoolean("upload" + activity.username, true);
			activity.editor.commit();
		} else if (checkedId == activity.uploadLowButton.getId()) {
			activity.editor.putBoolean("upload" + activity.username, false);
			activity.editor.commit();
		}
	}
}
