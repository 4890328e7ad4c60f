/*
 * Runs the code request off the UI thread. It posts the entered value to the code URL and reports
 * back through CheckCodeActivity's handler.
 */
package com.zalbezo.activity.register;

import android.os.Bundle;
import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class CheckCodeRequestThread extends Thread {
	final CheckCodeClickListener listener;
	private final String phone;
	
	CheckCodeRequestThread(CheckCodeClickListener listener, String phone) {
		this.listener = listener;
		this.phone = phone;
	}

	@Override
	public final void run(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		ApiUrls.getInstance();
		String result = HttpUtil.post(ApiUrls.getCodeUrl(), params, null);
		Message msg = new Message();
		// A null result from the post is reported as code 2, the network-error toast; any string
		// is reported as code 1.
		if (result == null) {
			msg.what = 2;
		} else {
			msg.what = 1;
			msg.obj = result;
			Bundle bundle = new Bundle();
			// Echoes the submitted number back in the message so the handler can forward it
			// without reading the activity's fields.
			bundle.putString("code", phone);
			msg.setData(bundle);
		}
		listener.activity.handler.sendMessage(msg);
		super.run();
	}
}
