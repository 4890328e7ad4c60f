/*
 * Receives messages for the current-settings screen; after base handling, codes 1 and 2 and all
 * other codes lead to no action.
 */
package com.zalbezo.activity.me;

import android.os.Handler;
import android.os.Message;

final class CurrentSettingHandler extends Handler {
	CurrentSettingHandler(CurrentSettingActivity activity) {
		this.activity = activity;
	}
	final CurrentSettingActivity activity;
	
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
			case 1:
				break;
				
			case 2:
				break;
		}
	}
}
