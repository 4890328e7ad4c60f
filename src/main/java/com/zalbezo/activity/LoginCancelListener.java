/*
 * When the login progress dialog is cancelled, this sets replyIgnored so that LoginHandler
 * discards the reply that LoginThread is still fetching.
 */
package com.zalbezo.activity;

import android.content.DialogInterface;

final class LoginCancelListener implements android.content.DialogInterface.OnCancelListener {
	final LoginClickListener loginListener;

	LoginCancelListener(LoginClickListener loginClickListener) {
		loginListener = loginClickListener;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		loginListener.activity.replyIgnored = true;
	}
}
