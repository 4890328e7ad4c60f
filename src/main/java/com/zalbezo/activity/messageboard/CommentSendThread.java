/*
 * Runs the activity's sendComment() off the main thread. FeedProfileClickListener starts it after
 * showing the progress dialog.
 */
package com.zalbezo.activity.messageboard;

final class CommentSendThread extends Thread {
	final FeedProfileClickListener clickListener;

	CommentSendThread(FeedProfileClickListener listener) {
		clickListener = listener;
	}

	public final void run() {
		clickListener.activity.sendComment();
		super.run();
	}
}
