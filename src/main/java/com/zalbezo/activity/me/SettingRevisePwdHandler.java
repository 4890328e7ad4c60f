/*
 * Handles the reply of ChangePasswordThread, but only while submitting is true; a reply that
 * arrives after the progress dialog was cancelled is dropped. what 1 parses the JSON reply, and on
 * status "1" it saves the new password encrypted with DesCrypto and clears both fields. what 2
 * reports a network error.
 */
package com.zalbezo.activity.me;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.cn.ellazo.DesCrypto;
import com.cn.ellazo.ToastUtil;

final class SettingRevisePwdHandler extends Handler {
	SettingRevisePwdHandler(SettingRevisePwdActivity activity) {
		this.activity = activity;
	}
	final SettingRevisePwdActivity activity;
	
	/**
	 * 接口返回信息回调
	 */
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		
		if (activity.submitting) {
			activity.loadingDialog.dismiss();
			activity.submitting = false;
			
			switch (msg.what) {
				case 1:
					try {
						Log.w("SettingRevisePwdActivity_feedback", msg.obj.toString());
						JSONObject data = new JSONObject(msg.obj.toString());
						// org.json get throws JSONException for a missing key instead of returning
						// null, so a reply without status ends in the server-error toast below.
						if (data.get("status") != null){
							if (data.get("status").toString().equals("1")) {
								activity.editor.putString("password", DesCrypto.encrypt(activity.pendingPassword));
								activity.editor.commit();
								
								ToastUtil.showToast(activity, "修改成功");
								activity.newPasswordEdit.setText("");
								activity.surePasswordEdit.setText("");
							} else {
								if (data.get("message") != null) {
									ToastUtil.showToast(activity, data.get("message").toString());
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.showToast(activity, "服务器异常，请稍后再试");
					}
					
					break;
				case 2:
					ToastUtil.showToast(activity, "网络传输发生异常，请稍后再试");
					break;
			}
		}
	}
}
