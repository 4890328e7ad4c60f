/*
 * Cancel button of the change-password confirm dialog: it only closes that dialog, so no request
 * is sent and nothing is saved.
 */
package com.zalbezo.activity.me;

import android.app.Dialog;
import android.view.View;

final class PwdCancelClickListener implements View.OnClickListener {
	PwdCancelClickListener(SettingRevisePwdClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	final SettingRevisePwdClickListener owner;
	
	private final Dialog dialog;
	
	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}
}
