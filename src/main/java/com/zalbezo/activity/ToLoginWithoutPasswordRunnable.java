/*
 * Runs after the splash delay when only a username is saved. It opens LoginActivity and finishes
 * the splash, so Back cannot return to it.
 */
package com.zalbezo.activity;

import android.content.Intent;

final class ToLoginWithoutPasswordRunnable implements Runnable {
	final SplashActivity activity;

	ToLoginWithoutPasswordRunnable(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	@Override
	public final void run() {
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
