/*
 * Reads the update-check reply posted as code 1. When its status is "1", it asks the activity to
 * show a confirm dialog whose button starts the download of the returned url. Status "0", any
 * other status, any other code and any parse error lead to nothing beyond a stack trace.
 */
package com.zalbezo.activity.search;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

final class VersionCheckHandler extends Handler {
	final BaseSearchActivity activity;

	VersionCheckHandler(BaseSearchActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// 判断是否需要更新，1为需要更新
			Log.w("SearchActivity_feedback_version", msg.obj.toString());
			try {
				JSONObject result = new JSONObject(msg.obj.toString());
				if (result.getString("status").equals("0")) {

				} else if (result.getString("status").equals("1")) {
					final String url = result.getString("url");
					activity.showConfirmDialog("检测到新版本，确定更新吗？",new UpdateConfirmListener(this,url));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
