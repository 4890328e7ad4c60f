/*
 * Dispatches taps on the login screen by the Integer tag set on each view. Tag 1 closes the
 * screen, 2 validates the typed credentials and starts a background login, 3 opens
 * WriteTelephoneActivity and 4 opens GetPwdActivity.
 */
package com.zalbezo.activity;

import android.content.Intent;
import android.view.View;

import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.peldetra.LoadingDialog;
import com.zalbezo.activity.forgetpsw.GetPwdActivity;
import com.zalbezo.activity.register.WriteTelephoneActivity;

final class LoginClickListener implements android.view.View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public final void onClick(View view) {
		// Every view sharing this listener needs an Integer tag, because a missing tag throws when
		// it is unboxed. Tags other than 1 to 4 do nothing.
		switch ((Integer) view.getTag()) {
		default:
			break;

		case 1:
			activity.finish();
			break;

		case 2:
			// The trimmed values are stored on the activity because LoginThread reads them from
			// there and LoginHandler saves them after a successful reply.
			activity.username = activity.accountInput.getText().toString().trim();
			activity.password = activity.passwordInput.getText().toString().trim();
			if (activity.username.equals("")) {
				ToastUtil.showToast(activity.getApplicationContext(), "\u8BF7\u8F93\u5165\u7528\u6237\u540D");
			} else if (activity.password.equals("")) {
				ToastUtil.showToast(activity.getApplicationContext(), "\u8BF7\u8F93\u5165\u5BC6\u7801");
			} else if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
				ToastUtil.showToast(activity, "\u65E0\u6CD5\u8FDE\u63A5\u5230\u7F51\u7EDC\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u914D\u7F6E");
			} else {
				// A new dialog is created for each attempt, and its cancel listener routes back to
				// replyIgnored.
				activity.loader = new LoadingDialog();
				activity.loader.show(activity, "\u6B63\u5728\u767B\u5F55...");
				activity.loader.dialog.setOnCancelListener(new LoginCancelListener(this));
				// Cleared before the thread starts, so a cancel from an earlier attempt does not
				// suppress this attempt's reply.
				activity.replyIgnored = false;
				(new LoginThread(this)).start();
			}
			break;

		case 3:
			Intent intent = new Intent(activity, WriteTelephoneActivity.class);
			activity.startActivity(intent);
			break;

		case 4:
			Intent intent2 = new Intent(activity, GetPwdActivity.class);
			activity.startActivity(intent2);
			break;
		}
	}
}
