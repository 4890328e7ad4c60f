/*
 * Sends a price praise request in the background. doInBackground takes the row index from its
 * parameters, reads that row's id from the list, and posts type "3" with the id and the session
 * id. The HTTP result is returned, but the completion callbacks are empty.
 */
package com.cn.rallazo;

import android.os.AsyncTask;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 价格点赞网络请求
 */
final class PraiseTask extends AsyncTask {
	
	PraiseTask(final List items, final String sessionid) {
		super();
		this.items = items;
		this.sessionid = sessionid;
	}

	final List items;
	final String sessionid;

	@Override
	protected final Object doInBackground(Object... params) {
	
		/** 点赞网络请求 **/
		Map data = new HashMap();
		data.put("type", "3");
		// The caller passes an Integer[] to execute, so params is that array and its first element
		// is the row position; the row's id must be a non-null String.
		data.put("id", ((String) (((Map) items.get(((Integer[]) params)[0])).get("id"))).toString());
		ApiUrls.getInstance();
		return HttpUtil.post(ApiUrls.getPriceGoodUrl(), data, sessionid);
	}

	@Override
	protected final void onCancelled() {
	}
	
	@Override 
	protected final void onPostExecute(final Object obj) {
	}

	@Override 
	protected final void onPreExecute() {
	}

	@Override 
	protected final void onProgressUpdate(Object... values) {
	}
}
