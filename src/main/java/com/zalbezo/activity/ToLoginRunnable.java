/*
 * Runs after the splash delay when credentials are saved but the network is unavailable. It opens
 * LoginActivity and finishes the splash.
 */
package com.zalbezo.activity;

import android.content.Intent;

final class ToLoginRunnable implements Runnable {
	final SplashActivity activity;

	ToLoginRunnable(SplashActivity splashActivity) {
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
