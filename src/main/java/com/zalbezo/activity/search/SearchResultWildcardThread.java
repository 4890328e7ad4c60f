package com.zalbezo.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts what 3 because SearchResultHandler uses 1 and 2 for the count summary. count is the
 * sequence number it compares with searchSeq.
 */
final class SearchResultWildcardThread extends Thread {
	final BaseSearchResultActivity activity;
	private final String keyword;
	private final Handler handler;
	private final int count;
	SearchResultWildcardThread(BaseSearchResultActivity activity,String keyword,Handler handler,int count) {
		this.activity = activity;
		this.keyword = keyword;
		this.handler = handler;
		this.count = count;
	}
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyword", keyword);
		params.put("size", "10");
		String rel = HttpUtil.post(ApiUrls.getInstance()
				.getPriceNotesUrl(), params,
				activity.prefs.getString("sessionid", ""));
		// A null reply or failed reconnect sends nothing, so the suggestion list keeps its
		// contents.
		if (rel != null && rel.equals("-1")) {
			String status = activity.reconnect();// 判断是否重连成功
			if (status != null && status.equals("1")) {
				String retry = HttpUtil.post(ApiUrls.getInstance()
						.getPriceNotesUrl(), params,
						activity.prefs.getString("sessionid", ""));
				if (retry != null) {
					Message msg = handler.obtainMessage(3, retry.toString());
					Bundle data = new Bundle();
					data.putInt("count", count);
					msg.setData(data);
					handler.sendMessage(msg);
				}
			}
		} else if (rel != null && !rel.equals("-1")) {
			Message msg = handler.obtainMessage(3, rel.toString());
			Bundle data = new Bundle();
			data.putInt("count", count);
			msg.setData(data);
			handler.sendMessage(msg);
		}
		super.run();
	}
}
