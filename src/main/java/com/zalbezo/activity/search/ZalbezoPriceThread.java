/*
 * Fetches one page of composite prices for a keyword in the background and posts to the activity's
 * handler: what 1 with the reply text, or what 2 with an error message for the user. A "-1" reply
 * calls reconnect(). When that returns "1", the request is repeated once with the session id read
 * again from prefs.
 */
package com.zalbezo.activity.search;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class ZalbezoPriceThread extends Thread {
	private final String keyword;
	private final int pageIndex;
	final ZalbezoPriceActivity activity;
	ZalbezoPriceThread(ZalbezoPriceActivity activity,String keyword,int pageIndex) {
		this.activity = activity;
		this.keyword = keyword;
		this.pageIndex = pageIndex;
	}
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyword", keyword);
		// pageIndex is an int copied at construction, so a later change to the activity's
		// pageIndex does not alter this request.
		params.put("pageIndex", "" + pageIndex);
		// Must match the 15-row checks in ZalbezoPriceHandler.
		params.put("pageSize", "15");
		String result = HttpUtil.post(ApiUrls.getInstance()
				.getCompositePriceUrl(), params,
				activity.prefs.getString("sessionid", ""));
		if(result == null){
			Message msg = activity.handler.obtainMessage(2,"网络传输发生异常，请稍后再试");
			activity.handler.sendMessage(msg);
		}else if (result.equals("-1")) {
			String status = activity.reconnect();
			if (status != null && status.equals("1")) {
				String retry = HttpUtil.post(ApiUrls.getInstance()
						.getCompositePriceUrl(), params,
						activity.prefs.getString("sessionid", ""));
				if(retry == null){
					Message msg = activity.handler.obtainMessage(2,"网络传输发生异常，请稍后再试");
					activity.handler.sendMessage(msg);
				}else{
					Message msg = activity.handler.obtainMessage(1,retry);
					activity.handler.sendMessage(msg);
				}
			}else{
				Message msg = activity.handler.obtainMessage(2,"网络传输发生异常，请稍后再试");
				activity.handler.sendMessage(msg);
			}
		} else {
			Message msg = activity.handler.obtainMessage(1,result);
			activity.handler.sendMessage(msg);
		}
		super.run();
	}
}
