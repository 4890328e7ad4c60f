/*
 * Turns AutoLoginThread's result into navigation. A status "1" reply stores the session fields,
 * starts the data service and opens MainTabsActivity. A rejected, malformed or missing reply opens
 * LoginActivity instead, and every handled case finishes the splash screen.
 */
package com.zalbezo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cn.ellazo.ToastUtil;

import org.json.JSONObject;

final class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity splashActivity) {
		super();
		activity = splashActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (activity.stopped) {
			return;
		}
		switch (message.what) {
		case 1:
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(message.obj.toString());
				// getString throws if status is absent, so such replies take the catch path to the
				// login page.
				if (jsonObject.getString("status").equals("1")) {
					// Unlike in LoginHandler, sessionid is required here: if it is missing, get
					// throws and the user ends up on the login page.
					activity.editor.putString("sessionid", jsonObject.get("sessionid").toString());
					if (jsonObject.has("inquiry"))
						activity.editor.putString("inquiry", jsonObject.getString("inquiry"));
					if (jsonObject.has("onlineuser"))
						activity.editor.putString("onlineuser", jsonObject.getString("onlineuser"));
					activity.editor.commit();
					Intent intent = new Intent();
					intent.setAction("com.cn.caijiabao.GETDATASERVICE");
					intent.setPackage(activity.getPackageName());
					activity.startService(intent);
					Intent intent1 = new Intent(activity, MainTabsActivity.class);
					activity.startActivity(intent1);
					activity.finish();
				} else {
					// If the message field is absent, getString throws and the catch still opens
					// the login page, just without the toast.
					ToastUtil.showToast(activity, jsonObject.getString("message"));
					Intent intent2 = new Intent();
					intent2.setClass(activity, LoginActivity.class);
					activity.startActivity(intent2);
					activity.finish();
				}
			} 
			catch (Exception exception) {
				exception.printStackTrace();
				Intent intent3 = new Intent();
				intent3.setClass(activity, LoginActivity.class);
				activity.startActivity(intent3);
				activity.finish();
			}
			break;

		// When no reply arrived at all, the login page opens without a toast.
		case 2:
			Intent intent4 = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent4);
			activity.finish();
			break;
		}
	}
}
