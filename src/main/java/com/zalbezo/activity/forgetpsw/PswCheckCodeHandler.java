/*
 * Applies the code screen's background results on the handler's thread. On status "1", what 1
 * stores the encrypted phone and the session id, opens the main tabs, closes every earlier
 * login-related screen and starts two data services. What 2 reports a network failure, 3 and 4
 * drive the countdown label, and 5 restarts the countdown after a resend.
 */
package com.zalbezo.activity.forgetpsw;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cn.ellazo.DesCrypto;
import com.cn.ellazo.ToastUtil;
import com.zalbezo.activity.LoginActivity;
import com.zalbezo.activity.MainTabsActivity;
import com.zalbezo.activity.WhatsnewActivity;

import org.json.JSONObject;

final class PswCheckCodeHandler extends Handler {
	final PswCheckCodeActivity activity;

	PswCheckCodeHandler(final PswCheckCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.progressDialog.dismiss();
			Log.w("CheckCodeActivity_feedback", activity.response.toString());
			JSONObject object;
			try {
				object = new JSONObject(activity.response);
				if (object.getString("status").equals("1")) {
					// The phone is saved encrypted under username, and commit writes both values
					// before the main screen and services start.
					activity.editor.putString("username",
							DesCrypto.encrypt(activity.phone));
					activity.editor.putString("sessionid", object.get(
							"sessionid").toString());
					activity.editor.commit();
					Intent intent = new Intent(activity, MainTabsActivity.class);
					activity.startActivity(intent);
					// Each static screen reference is finished and cleared, so going back does not
					// return to the recovery or login flow.
					if (PswCheckPhoneActivity.instance != null) {
						PswCheckPhoneActivity.instance.finish();
						PswCheckPhoneActivity.instance = null;
					}
					if (LoginActivity.current != null) {
						LoginActivity.current.finish();
						LoginActivity.current = null;
					}
					if (WhatsnewActivity.instance != null) {
						WhatsnewActivity.instance.finish();
						WhatsnewActivity.instance = null;
					}
					activity.finish();
					Intent intent1 = new Intent();
					intent1.setAction("com.cn.caijiabao.GETDATASERVICE");
					// setPackage limits the service intent to this app's own package.
					intent1.setPackage(activity.getPackageName());
					activity.startService(intent1);
					Intent intent2 = new Intent();
					intent2.setAction("com.cn.caijiabao.GETTIMEDATASERVICE");
					intent2.setPackage(activity.getPackageName());
					activity.startService(intent2);
				} else {
					// Any other status shows the server's message text; a missing field or bad
					// JSON falls to the catch below.
					ToastUtil.showToast(activity, object.getString("message"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (activity.resumed == true) {
					ToastUtil.showToast(activity, "服务器异常，请稍后再试");
				}
			}
			break;
		case 2:
			activity.progressDialog.dismiss();
			if (activity.resumed == true) {
				ToastUtil.showToast(activity, "网络传输发生异常，请稍后再试");
			}
			break;
		case 3:
			// Reads the counter the countdown thread just lowered; for example 29 shows
			// "29秒后重新获取".
			activity.resendButton.setText(activity.countdownSeconds + "秒后重新获取");
			break;
		case 4:
			activity.resendButton.setText("重新获取");
			activity.resendButton.setClickable(true);
			break;
		case 5:
			// The resend thread sends this whether or not its request got a reply, so every resend
			// is followed by a fresh 30-second lock.
			activity.countdownSeconds = 30;
			new ResendCountdownThread(this).start();
			break;
		}
	}
}
