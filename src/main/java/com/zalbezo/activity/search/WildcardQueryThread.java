/*
 * Fetches keyword suggestions for WildcardQueryActivity in the background and posts the reply as
 * what 2, with seq stored under "count" in the data Bundle. WildcardQueryHandler then keeps only
 * the reply matching changeCount. A "-1" reply triggers reconnect() and one retry when that
 * returns "1"; a failed request, reconnect or retry posts nothing.
 */
package com.zalbezo.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class WildcardQueryThread extends Thread {
	final WildcardQueryActivity activity;
	private final String keyword;
	private final Handler handler;
	private final int seq;
	/**
	 * seq must be the changeCount value current when the thread is started, or
	 * WildcardQueryHandler will drop its reply.
	 */
	WildcardQueryThread(WildcardQueryActivity activity,String keyword,Handler handler,int seq) {
		this.activity = activity;
		this.keyword = keyword;
		this.handler = handler;
		this.seq = seq;
	}
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyword", keyword);
		params.put("size", "10");
		String result = HttpUtil.post(ApiUrls.getInstance()
				.getPriceNotesUrl(), params,
				activity.prefs.getString("sessionid", ""));
		if (result != null && result.equals("-1")) {
			String status = activity.reconnect();// 判断是否重连成功
			if (status != null && status.equals("1")) {
				String retry = HttpUtil.post(ApiUrls.getInstance()
						.getPriceNotesUrl(), params,
						activity.prefs.getString("sessionid", ""));
				if (retry != null) {
					Message msg = handler.obtainMessage(2, retry);
					Bundle data = new Bundle();
					data.putInt("count", seq);
					msg.setData(data);
					handler.sendMessage(msg);
				}
			}
		} else if (result != null && !result.equals("-1")) {
			Message msg = handler.obtainMessage(2, result);
			Bundle data = new Bundle();
			data.putInt("count", seq);
			msg.setData(data);
			handler.sendMessage(msg);
		}
		super.run();
	}
}
