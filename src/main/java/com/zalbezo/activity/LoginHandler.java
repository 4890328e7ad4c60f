/*
 * Handles LoginThread's result on the UI thread. For what=1 the message carries the raw JSON
 * reply: status "1" saves the encrypted credentials and any session fields, starts the data
 * service and opens MainTabsActivity, and any other status shows the server's message. what=2
 * means no reply arrived. Every message is dropped while replyIgnored is set.
 */
package com.zalbezo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cn.ellazo.DesCrypto;
import com.cn.ellazo.ToastUtil;

import org.json.JSONObject;

final class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity loginActivity) {
		super();
		activity = loginActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// replyIgnored is true after the user cancels the dialog or after a login has already
		// succeeded. In both cases the dialog is already closed, so nothing is dismissed here.
		if (activity.replyIgnored) {
			return;
		}
		switch (message.what) {
		case 1:
			// The dialog is dismissed before parsing, so it closes whatever the outcome.
			activity.loader.dialog.dismiss();
			try {
				JSONObject jsonObject = new JSONObject(message.obj.toString());
				if (jsonObject.has("status")) {
					if (jsonObject.getString("status").equals("1")) {
						// The credentials are stored encrypted with DesCrypto under the same keys
						// that SplashActivity decrypts for automatic login on the next start.
						activity.editor.putString("username", DesCrypto.encrypt(activity.username));
						activity.editor.putString("password", DesCrypto.encrypt(activity.password));
						if (jsonObject.has("inquiry")) {
							activity.editor.putString("inquiry", jsonObject.getString("inquiry"));
						}
						if (jsonObject.has("onlineuser")) {
							activity.editor.putString("onlineuser", jsonObject.getString("onlineuser"));
						}
						if (jsonObject.has("sessionid")) {
							// get().toString() stores sessionid as text even if the JSON value is
							// a number.
							activity.editor.putString("sessionid", jsonObject.get("sessionid").toString());
						}
						activity.editor.commit();
						// Set so that no later message acts on an activity that is about to
						// finish.
						activity.replyIgnored = true;
						Intent intent = new Intent();
						intent.setAction("com.cn.caijiabao.GETDATASERVICE");
						intent.setPackage(activity.getPackageName());
						activity.startService(intent);
						Intent intent1 = new Intent(activity, MainTabsActivity.class);
						activity.startActivity(intent1);
						activity.finish();
						// WhatsnewLoginClickListener opens login without closing the Whatsnew
						// screen, so that screen is closed here and its static reference is
						// cleared.
						if (WhatsnewActivity.instance != null) {
							WhatsnewActivity.instance.finish();
							WhatsnewActivity.instance = null;
						}
					} else if (jsonObject.has("message")) {
						ToastUtil.showToast(activity, jsonObject.getString("message"));
					}
				} else {
					ToastUtil.showToast(activity, "\u670D\u52A1\u5668\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
				}
			} 
			catch (Exception exception) {
				exception.printStackTrace();
				ToastUtil.showToast(activity, "\u670D\u52A1\u5668\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
			}
			break;

		case 2:
			activity.loader.dialog.dismiss();
			ToastUtil.showToast(activity, "\u7F51\u7EDC\u4F20\u8F93\u53D1\u751F\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
			break;
		}
	}
}
