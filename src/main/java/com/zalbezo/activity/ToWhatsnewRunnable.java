/*
 * Runs after the splash delay when no account is saved but the introduction was already seen. It
 * opens WhatsnewActivity and finishes the splash.
 */
package com.zalbezo.activity;

import android.content.Intent;

final class ToWhatsnewRunnable implements Runnable {
	final SplashActivity activity; 
	ToWhatsnewRunnable(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	@Override
	public final void run() {
		Intent intent = new Intent();
		intent.setClass(activity, WhatsnewActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
