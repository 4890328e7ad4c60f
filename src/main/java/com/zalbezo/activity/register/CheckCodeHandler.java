/*
 * Receives the result of CheckCodeRequestThread on the UI thread. It closes the progress dialog,
 * then either opens RegisterActivity with the submitted number or shows an error toast. A message
 * with what 1 carries the server's JSON text, and what 2 means no response was received.
 */
package com.zalbezo.activity.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cn.ellazo.ToastUtil;

import org.json.JSONObject;

final class CheckCodeHandler extends Handler {
	final CheckCodeActivity activity;
	
	CheckCodeHandler(CheckCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Dismissing before the switch ends the wait for every outcome, including unknown message
		// codes.
		activity.progressDialog.dismiss();
		switch (msg.what) {
		case 1:
			Log.w("CheckCodeActivity_feedback", msg.obj.toString());
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				// Status "1" means success; any other status shows the server message if there is
				// one, and otherwise shows nothing.
				if (json.has("status") && json.getString("status").equals("1")) {
					Intent it = new Intent(activity, RegisterActivity.class);
					// The submitted number travels under the bundle key "code" and is handed on as
					// the "username" extra.
					it.putExtra("username", msg.getData().getString("code"));
					activity.startActivity(it);
				} else if (json.has("message")) {
					ToastUtil.showToast(activity, json.getString("message"));
				}
			} catch (Exception e) {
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
