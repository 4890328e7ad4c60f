/*
 * Handles the four tagged buttons of the code screen. Back closes it, and submit checks the typed
 * code in the background. The already-have-account button closes both this step and the phone
 * step, and resend starts a new code request.
 */
package com.zalbezo.activity.forgetpsw;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ToastUtil;

final class PswCheckCodeClickListener implements View.OnClickListener {
	final PswCheckCodeActivity activity;

	PswCheckCodeClickListener(final PswCheckCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch ((Integer) v.getTag()) {
		case 1:
			activity.finish();
			break;
		case 2:
			activity.code = activity.codeEdit.getText().toString().trim();
			// An empty or whitespace-only code only shows a toast, and no request is made.
			if (TextUtils.isEmpty(activity.code)) {
				ToastUtil.showToast(activity, "请输入验证码");
			} else {
				// A modal progress dialog is shown before the thread starts; the handler dismisses
				// it on message 1 or 2.
				activity.progressDialog = new Dialog(activity,
						R.style.FileDesDialog);
				activity.progressDialog.setCanceledOnTouchOutside(false);
				activity.progressDialog
						.setContentView(R.layout.dialog_defprogress);
				activity.progressDialog.show();
				new ValidateCodeThread(this).start();
			}
			break;
		case 3:
			if (PswCheckPhoneActivity.instance != null) {
				PswCheckPhoneActivity.instance.finish();
				// Cleared after finishing so later checks see no live phone screen.
				PswCheckPhoneActivity.instance = null;
			}
			activity.finish();
			break;
		case 4:
			// Locked at once so repeated taps cannot start several requests; message 4 unlocks it
			// after the next countdown.
			activity.resendButton.setClickable(false);
			new ResendCodeThread(this).start();
			break;
		}
	}
}
