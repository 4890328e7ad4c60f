/*
 * Opens LoginActivity on top of the Whatsnew screen without finishing it; LoginHandler closes that
 * screen later if login succeeds.
 */
package com.zalbezo.activity;

import android.content.Intent;
import android.view.View;

final class WhatsnewLoginClickListener implements android.view.View.OnClickListener {
	final WhatsnewActivity activity;

	WhatsnewLoginClickListener(WhatsnewActivity whatsnewActivity) {
		activity = whatsnewActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivity(intent);
	}
}
