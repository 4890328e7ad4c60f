/*
 * Counts the activity's countdownSeconds down once per second, posting message 3 after each tick
 * and message 4 at zero, which unlocks the resend button; a counter already at 0 posts 4 at once.
 */
package com.zalbezo.activity.forgetpsw;

final class CheckCodeCountdownThread extends Thread {
	final PswCheckCodeActivity activity;

	CheckCodeCountdownThread(final PswCheckCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();
		try {
			while (activity.countdownSeconds > 0) {
				Thread.sleep(1000);
				activity.countdownSeconds--;
				activity.handler.sendEmptyMessage(3);
			}
			activity.handler.sendEmptyMessage(4);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}
}
