/*
 * Runs after the splash delay when no account is saved and the introduction has not been seen. It
 * opens IntroduceActivity and finishes the splash screen.
 */
package com.zalbezo.activity;

import android.content.Intent;

final class ToIntroduceRunnable implements Runnable {
	final SplashActivity activity;

	ToIntroduceRunnable(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	@Override
	public final void run() {
		Intent intent = new Intent();
		intent.setClass(activity, IntroduceActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
