package com.zalbezo.activity.me;

import android.view.View;

final class SettingClearCacheConfirmListener implements View.OnClickListener {
	final SettingItemClickListener listener;
	
	SettingClearCacheConfirmListener(SettingItemClickListener listener){
		this.listener = listener;
	}
	@Override
	public final void onClick(View v) {
		listener.activity.dialog.dismiss();
	}
}
