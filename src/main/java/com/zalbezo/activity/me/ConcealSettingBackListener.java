/*
 * Closes the conceal-setting screen when a view tagged 1 is clicked; clicks on views with any
 * other tag do nothing.
 */
package com.zalbezo.activity.me;

import android.view.View;

final class ConcealSettingBackListener implements View.OnClickListener {
	final ConcealSettingActivity activity;
	
	ConcealSettingBackListener(ConcealSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		switch((Integer) v.getTag()){
		case 1:
			activity.finish();
			break;
		}
	}

}
