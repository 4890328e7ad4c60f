/*
 * Handles both buttons of CheckCodeActivity, switching on the integer tag each view was given. Tag
 * 1 closes the screen. Tag 2 validates the input, shows a modal progress dialog and starts the
 * network request thread.
 */
package com.zalbezo.activity.register;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ToastUtil;

final class CheckCodeClickListener implements View.OnClickListener{
	final CheckCodeActivity activity;
	
	CheckCodeClickListener(CheckCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The unboxing cast requires every view wired to this listener to carry an Integer tag,
		// and any tag other than 1 or 2 does nothing.
		switch ((Integer) v.getTag()) {
		case 1:
			activity.finish();
			break;
		case 2:
			// Whitespace is trimmed first, so input of only spaces counts as empty and just shows
			// a toast.
			String code = activity.codeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				ToastUtil.showToast(activity, "请输入验证码");
			} else {
				activity.progressDialog = new Dialog(activity, R.style.FileDesDialog);
				// The dialog cannot be dismissed by tapping outside, so it stays up until
				// CheckCodeHandler dismisses it.
				activity.progressDialog.setCanceledOnTouchOutside(false);
				activity.progressDialog.setContentView(R.layout.dialog_defprogress);
				activity.progressDialog.show();
				new CheckCodeRequestThread(this, code).start();
			}
			break;
		}
	}
	
}
