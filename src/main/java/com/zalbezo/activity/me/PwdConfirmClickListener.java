/*
 * Yes button of the change-password confirm dialog: it closes that dialog, shows a progress dialog
 * and starts ChangePasswordThread.
 */
package com.zalbezo.activity.me;

import android.app.Dialog;
import android.view.View;

import com.caijia.caijiabao.R;

final class PwdConfirmClickListener implements View.OnClickListener {
	PwdConfirmClickListener(SettingRevisePwdClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	final SettingRevisePwdClickListener owner;
	
	private final Dialog dialog;
	
	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
			
		owner.activity.loadingDialog = new Dialog(owner.activity, R.style.FileDesDialog);
		// An outside touch does not close the progress dialog; a cancel clears submitting through
		// PwdProgressCancelListener.
		owner.activity.loadingDialog.setCanceledOnTouchOutside(false);
		owner.activity.loadingDialog
				.setContentView(R.layout.dialog_defprogress);
		owner.activity.loadingDialog
				.setOnCancelListener(new PwdProgressCancelListener(this));
		owner.activity.loadingDialog.show();
		// SettingRevisePwdHandler ignores replies unless this flag is true, so it is set before
		// the thread starts.
		owner.activity.submitting = true;
			
		new ChangePasswordThread(this).start();
	}
}
