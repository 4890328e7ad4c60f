/*
 * Confirm action of the clear-cache dialog: it closes the dialog, then empties ImageLoader's
 * memory and disk caches on the click thread; other app data is left as it is.
 */
package com.zalbezo.activity.me;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

final class SettingClearCacheConfirmListener implements View.OnClickListener {
	final SettingItemClickListener listener;
	
	SettingClearCacheConfirmListener(SettingItemClickListener listener){
		this.listener = listener;
	}
	@Override
	public final void onClick(View v) {
		listener.activity.dialog.dismiss();
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
}
