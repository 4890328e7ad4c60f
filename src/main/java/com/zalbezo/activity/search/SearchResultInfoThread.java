/*
 * Posts the keyword to the price search address in the background and reports to the activity's
 * handler. It sends what 1 with the reply text, or what 2 with no object when the request, the
 * reconnect or the single retry fails. A "-1" reply triggers reconnect(), and the request is
 * retried once only when that returns "1".
 */
package com.zalbezo.activity.search;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class SearchResultInfoThread extends Thread{
	private final String keyword;
	final BaseSearchResultActivity activity;
	SearchResultInfoThread(BaseSearchResultActivity activity,String keyword) {
		super();
		this.activity = activity;
		this.keyword = keyword;
	}
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyword", keyword);
		String result = HttpUtil
				.post(ApiUrls.getInstance().getPriceSearchUrl(),
						params, activity.prefs.getString("sessionid",
								""));
		Message msg = new Message();
		if (result == null) {
			msg.what = 2;
		} else if (result.equals("-1")) {
			String status = activity.reconnect();// 判断是否重连成功
			if (status != null && status.equals("1")) {
				String retry = HttpUtil.post(
						ApiUrls.getInstance().getPriceSearchUrl(),
						params, activity.prefs.getString("sessionid",
								""));
				if (retry == null) {
					msg.what = 2;
				} else {
					msg.what = 1;
					msg.obj = retry;
				}
			}else{
				msg.what = 2;
			}
		} else {
			msg.what = 1;
			msg.obj = result;
		}
		activity.handler.sendMessage(msg);
		super.run();
	}
}
