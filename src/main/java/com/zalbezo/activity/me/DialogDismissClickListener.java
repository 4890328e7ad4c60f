/*
 * Closes the dialog it was built with on any click; the owning feedback listener is only kept in a
 * field.
 */
package com.zalbezo.activity.me;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	DialogDismissClickListener(final SettingFeedbackClickListener owner, final Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	final SettingFeedbackClickListener owner;
	
	private final Dialog dialog;

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}
}
