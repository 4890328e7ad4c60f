/*
 * Clears submitting when the progress dialog is cancelled, so SettingRevisePwdHandler drops the
 * password reply that arrives later.
 */
package com.zalbezo.activity.me;

import android.content.DialogInterface;

final class PwdProgressCancelListener implements DialogInterface.OnCancelListener {
	PwdProgressCancelListener(PwdConfirmClickListener owner) {
		this.owner = owner;
	}
	final PwdConfirmClickListener owner;

	@Override
	public final void onCancel(final DialogInterface dialog) {
		owner.owner.activity.submitting = false;
	}
}
