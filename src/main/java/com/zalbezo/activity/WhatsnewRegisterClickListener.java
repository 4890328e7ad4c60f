/*
 * Opens WriteTelephoneActivity on top of the Whatsnew screen, which stays open, so Back returns to
 * it.
 */
package com.zalbezo.activity;

import android.content.Intent;
import android.view.View;

import com.zalbezo.activity.register.WriteTelephoneActivity;

final class WhatsnewRegisterClickListener implements android.view.View.OnClickListener {
	final WhatsnewActivity activity;

	WhatsnewRegisterClickListener(WhatsnewActivity whatsnewActivity) {
		activity = whatsnewActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, WriteTelephoneActivity.class);
		activity.startActivity(intent);
	}
}
