/*
 * Takes the result of the phone check on the handler's thread and first dismisses the progress
 * dialog. It then acts on msg.what: 1 carries the server's JSON text, and 2 means no response came
 * back. A status of "1" or a network failure opens PswCheckCodeActivity with the phone and a
 * countdown value. Any other outcome shows the server's message or a generic error toast.
 */
package com.zalbezo.activity.forgetpsw;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cn.ellazo.ToastUtil;

import org.json.JSONObject;

final class PhoneCheckHandler extends Handler {
	final PswCheckPhoneActivity activity;
	
	PhoneCheckHandler(PswCheckPhoneActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// This runs for every message, so the dialog created in PhoneCheckClickListener must exist
		// before the thread posts.
		activity.progressDialog.dismiss();
		switch (msg.what) {
		case 1:

			Log.w("PswCheckPhoneActivity_feedback", msg.obj.toString());
			try {
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				// Only status "1" moves on, and the "second" field is passed through unchanged.
				// For example, "60" becomes the "time" extra.
				if (jsonObject.getString("status").equals("1")) {
					Intent intent = new Intent(activity,
							PswCheckCodeActivity.class);
					intent.putExtra("username", activity.phone);
					intent.putExtra("time", jsonObject.getString("second"));
					activity.startActivity(intent);
				} else {
					ToastUtil.showToast(activity,
							jsonObject.getString("message"));
				}

			} catch (Exception e) {
				e.printStackTrace();
				// A JSON or parsing failure shows the error toast only while the activity is
				// resumed. Otherwise it is just logged.
				if(activity.resumed==true){
					ToastUtil.showToast(activity, "服务器异常，请稍后再试");
					}
				
			}
			break;
		case 2:// 网络错误
			// With no response the code screen still opens with a fixed countdown of "30", but
			// only when the activity is resumed.
			if(activity.resumed==true){
				Intent intent = new Intent(activity,
						PswCheckCodeActivity.class);
				intent.putExtra("username", activity.phone);
				intent.putExtra("time", "30");
				activity.startActivity(intent);
				}
			break;
		}
	}
}
