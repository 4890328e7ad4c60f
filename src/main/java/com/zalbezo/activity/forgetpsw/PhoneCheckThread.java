/*
 * Posts the activity's phone number to the forgot-password URL off the main thread and reports
 * back through the activity's handler. A null result from HttpUtil sends what 2 with no payload.
 * Any other result sends what 1 with the response string as obj.
 */
package com.zalbezo.activity.forgetpsw;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class PhoneCheckThread extends Thread {
	final PhoneCheckClickListener clickListener;
	PhoneCheckThread(PhoneCheckClickListener listener){
		clickListener = listener;
	}
	@Override
	public final void run() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", clickListener.activity.phone);

		ApiUrls.getInstance();
		String result = HttpUtil.post(ApiUrls.getForgetPasswordUrl(),
				map, null);
		if (result == null) {
			clickListener.activity.handler.sendEmptyMessage(2);
		} else {
			Message msg = new Message();
			msg.obj = result;
			msg.what = 1;
			clickListener.activity.handler.sendMessage(msg);
		}
		super.run();
	}
}
