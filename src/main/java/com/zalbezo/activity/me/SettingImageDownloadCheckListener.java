/*
 * Stores the per-user download quality choice: the high button saves true and the low button saves
 * false under "download" plus the username.
 */
package com.zalbezo.activity.me;

import android.widget.RadioGroup;

// 下载画质
final class SettingImageDownloadCheckListener implements RadioGroup.OnCheckedChangeListener {
	SettingImageDownloadCheckListener(SettingImageActivity activity) {
		this.activity = activity;
	}
	final SettingImageActivity activity;
	
	@Override
	public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
		if (checkedId == activity.downloadHighButton.getId()) {
			activity.editor.putBoolean("download" + activity.username, true);
		} else if (checkedId == activity.downloadLowButton.getId()) {
			activity.editor.putBoolean("download" + activity.username, false);
		}
		
		// The commit runs on every change, even when neither button matched and nothing was put.
		activity.editor.commit();
	}
}
