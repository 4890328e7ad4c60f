/*
 * Turns the outcome of the feedback request into on-screen feedback on the handler's thread. Both
 * what 1 and what 2 first dismiss the activity's progress dialog. For what 1 the reply is parsed
 * as JSON: status 1 clears both inputs, any other status shows the server's message if one is
 * present, and a reply with no status shows nothing.
 */
package com.zalbezo.activity.me;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cn.ellazo.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈Activity handler
 */
final class SettingFeedbackHandler extends Handler {
	final SettingFeedbackActivity activity;

	SettingFeedbackHandler(SettingFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.dialog.dismiss();
			try {
				Log.w("SettingFeedbackActivity_feedback", msg.obj.toString());
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				if (jsonObject.has("status")) {
					if (jsonObject.get("status").toString().equals("1")) {
						// 反馈成功
						ToastUtil.showToast(activity, "反馈成功");
						activity.contactInput.setText("");
						activity.adviceInput.setText("");
					} else {
						if (jsonObject.has("message")) {
							ToastUtil.showToast(activity, jsonObject.get(
									"message").toString());
						}
					}
				}
			} catch (JSONException e) {
				// Reply text that cannot be parsed ends here with a generic server-error toast.
				e.printStackTrace();
				ToastUtil.showToast(activity, "服务器异常，请稍后再试");
			}
			break;
		case 2:
			activity.dialog.dismiss();
			ToastUtil.showToast(activity, "网络传输发生异常，请稍后再试");
			break;
		}
	}
}
