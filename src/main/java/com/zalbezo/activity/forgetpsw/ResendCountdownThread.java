/*
 * Works like the first countdown but is reached through the handler: after message 5 resets the
 * counter to 30, it ticks down once per second, posting 3 each step and 4 at zero.
 */
package com.zalbezo.activity.forgetpsw;

final class ResendCountdownThread extends Thread {
	final PswCheckCodeHandler handler;

	ResendCountdownThread(final PswCheckCodeHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		super.run();
		try {
			while (handler.activity.countdownSeconds > 0) {
				Thread.sleep(1000);
				handler.activity.countdownSeconds--;
				handler.activity.handler.sendEmptyMessage(3);
			}
			handler.activity.handler.sendEmptyMessage(4);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}
}
