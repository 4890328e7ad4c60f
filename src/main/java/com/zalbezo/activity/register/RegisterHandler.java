/*
 * Processes the registration response on the UI thread. On status "1" it stores the server's
 * optional "inquiry" and "onlineuser" values in preferences. If a uid is returned, it starts
 * UploadAvatarActivity with the session, credentials and nickname and finishes the form. Status
 * "0" reports that the number is already registered.
 */
package com.zalbezo.activity.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cn.ellazo.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// The dialog is dismissed per case, so an unknown message code leaves it showing.
			activity.progressHelper.dialog.dismiss();
			Log.w("RegisterActivity_feedback", msg.obj.toString());
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				// getString throws JSONException when "status" is missing, which falls through to
				// the server-error toast.
				if (json.getString("status").equals("1")) {
					if (json.has("inquiry")) {
						activity.editor.putString("inquiry", json.getString("inquiry"));
					}
					if (json.has("onlineuser")) {
						activity.editor.putString("onlineuser", json.getString("onlineuser"));
					}
					// Commits whether or not either optional key was present.
					activity.editor.commit();
					if (json.has("uid")) {
						activity.uid = json.getString("uid");
						Intent it = new Intent(activity, UploadAvatarActivity.class);
						// getString throws if "sessionid" is absent even when "uid" exists, and
						// that also ends in the error toast.
						it.putExtra("sessionid", json.getString("sessionid"));
						it.putExtra("useraccount", activity.telephone);
						it.putExtra("userpassword", activity.newPassword);
						it.putExtra("nickname", activity.nickname);
						it.putExtra("uid", activity.uid);
						activity.startActivity(it);
						// Finishing removes the form from the back stack once the profile step has
						// started.
						activity.finish();
					} else {
						ToastUtil.showToast(activity, "设置失败");
					}
				} else if (json.getString("status").equals("0")) {
					ToastUtil.showToast(activity, "该手机号已注册");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showToast(activity, "服务器异常，请稍后再试");
			}
			break;
		case 2:
			activity.progressHelper.dialog.dismiss();
			ToastUtil.showToast(activity, "网络传输发生异常，请稍后再试");
			break;
		}
	}
}
