/*
 * Handles the profile-save result on the given Looper and records it in preferences under
 * "unchanged" plus the username. The value is true only when the reply parses as JSON with status
 * "1". It is false for any other status, for an unparsable reply and for a missing reply (message
 * 2). Every handled case commits the value and then stops the service.
 */
package com.cn.ixvito;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

final class SendDataHandler extends Handler {
	final SenddataService service;

	public SendDataHandler(SenddataService senddataservice, Looper looper) {
		super(looper);
		service = senddataservice;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg != null) {
			switch (msg.what) {
			case 1:
				Log.w("SenddataService_feedback", msg.obj.toString());
				JSONObject jsonObj1;
				try {
					// Example: a reply of {"status":"1"} stores true, while {"status":"0"} or {}
					// stores false.
					jsonObj1 = new JSONObject(msg.obj.toString());
					if (jsonObj1.has("status")
							&& jsonObj1.getString("status").equals("1")) {
						service.editor.putBoolean("unchanged" + service.username, true);
						service.editor.commit();
					} else {
						service.editor.putBoolean("unchanged" + service.username, false);
						service.editor.commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					service.editor.putBoolean("unchanged" + service.username, false);
					service.editor.commit();
				}
				service.stopSelf();
				break;
			case 2:
				service.editor.putBoolean("unchanged" + service.username, false);
				service.editor.commit();
				service.stopSelf();
				break;
			}
		}
	}
}
