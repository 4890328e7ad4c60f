/*
 * Fetches keyword suggestions in the background, with size set to 10, and posts the reply to the
 * given handler tagged with seq. Nothing is posted when the request fails, when reconnect() does
 * not return "1", or when the retry fails, so the caller's list keeps its previous content.
 */
package com.zalbezo.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts what 3 because SearchResultHandler uses 1 and 2 for the count summary. seq, sent
 * under "count", is the sequence number it compares with searchSeq.
 */
final class SearchResultWildcardThread extends Thread {
	final BaseSearchResultActivity activity;
	private final String keyword;
	private final Handler handler;
	private final int seq;
	SearchResultWildcardThread(BaseSearchResultActivity activity,String keyword,Handler handler,int seq) {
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
		// A "-1" reply leads to one reconnect() call; only a retry made after a "1" status can
		// post.
		if (result != null && result.equals("-1")) {
			String status = activity.reconnect();// 判断是否重连成功
			if (status != null && status.equals("1")) {
				String retry = HttpUtil.post(ApiUrls.getInstance()
						.getPriceNotesUrl(), params,
						activity.prefs.getString("sessionid", ""));
				if (retry != null) {
					Message msg = handler.obtainMessage(3, retry);
					// The sequence number travels in the message's data Bundle because obj already
					// holds the reply text.
					Bundle data = new Bundle();
					data.putInt("count", seq);
					msg.setData(data);
					handler.sendMessage(msg);
				}
			}
		} else if (result != null && !result.equals("-1")) {
			Message msg = handler.obtainMessage(3, result);
			Bundle data = new Bundle();
			data.putInt("count", seq);
			msg.setData(data);
			handler.sendMessage(msg);
		}
		super.run();
	}
}
