/*
 * Confirms logout: it closes the confirmation dialog, starts the upload service if local data
 * changed, sends the logout request in the background and finishes MainTabsActivity.
 */
package com.zalbezo.activity;

import android.content.Intent;
import android.view.View;

import com.igexin.b.a_2;

final class LogoutClickListener implements android.view.View.OnClickListener {
	final MainTabsActivity activity;

	LogoutClickListener(MainTabsActivity mainTabsActivity) {
		activity = mainTabsActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.dialog.dialog.dismiss();
		// The flag key is "unchanged" plus the username, and it defaults to true. The service
		// therefore starts only when false was explicitly stored for this user.
		if (!activity.prefs.getBoolean("unchanged" + activity.username, true)) {
			final Intent intent = new Intent();
			intent.setAction("com.cn.caijiabao.SENDDATASERVICE");
			intent.setPackage(activity.getPackageName());
			activity.startService(intent);
		}
		a_2.a().b(activity.getApplicationContext());
		(new LogoutThread(this)).start();
		activity.finish();
	}
}
