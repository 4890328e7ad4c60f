/*
 * Handles clicks on the image settings screen by Integer view tag: tag 1 closes it, and any other
 * tag does nothing.
 */
package com.zalbezo.activity.me;

import android.view.View;

final class SettingImageClickListener implements View.OnClickListener {
	SettingImageClickListener(SettingImageActivity activity) {
		this.activity = activity;
	}
	final SettingImageActivity activity;
	
	@Override
	public final void onClick(final View v) {
		switch ((Integer) v.getTag()) {
			case 1: { // 返回按钮
					activity.finish();
				} break;
			default: {
					
			} break;
		}
	}
}
