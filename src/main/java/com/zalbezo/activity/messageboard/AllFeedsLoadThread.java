/*
 * Fetches one page of the board feed on a background thread and reports the outcome to
 * activity.handler. A failed request sends what 1 with an error text. A response sends what 2 with
 * the raw text and the page index under "count" in the message data. The request posts pid "0",
 * the page index, a page size of 15 and the stored session id.
 */
package com.zalbezo.activity.messageboard;

import android.os.Bundle;
import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class AllFeedsLoadThread extends Thread
{
	final MessageboardActivity activity;
	private final String pageIndex;

	AllFeedsLoadThread(MessageboardActivity activity, String pageIndex)
	{
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	public final void run()
	{
		Map params = new HashMap();
		params.put("pid", "0");
		params.put("pageIndex", this.pageIndex);
		params.put("pageSize", "15");
		String response = HttpUtil.post(ApiUrls.getInstance().getBoardFeedUrl(), params, this.activity.prefs.getString("sessionid", ""));
		if (response == null)
			this.activity.handler.sendMessage(this.activity.handler.obtainMessage(1, "网络传输发生异常，请稍后再试"));
		// "-1" means the session expired: reconnect and retry once
		else if (response.equals("-1"))
		{
			// The request is retried only when reconnect() returns exactly "1". A null or any
			// other value is reported as the network error with what 1.
			if ((this.activity.reconnect() == null) || (!this.activity.reconnect().equals("1")))
				this.activity.handler.sendMessage(this.activity.handler.obtainMessage(1, "网络传输发生异常，请稍后再试"));
			else {
				// The session id is read from prefs again here, so the retry sends whatever id
				// prefs holds after reconnect() returns.
				String retryResponse = HttpUtil.post(ApiUrls.getInstance().getBoardFeedUrl(), params, this.activity.prefs.getString("sessionid", ""));
				if (retryResponse == null)
					this.activity.handler.sendMessage(this.activity.handler.obtainMessage(1, "网络传输发生异常，请稍后再试"));
				else  {
					Message message = this.activity.handler.obtainMessage(2, retryResponse);
					Bundle bundle = new Bundle();
					// The page index goes back as text beside the response, for example "3" for
					// the third page.
					bundle.putString("count", String.valueOf(this.pageIndex));
					message.setData(bundle);
					this.activity.handler.sendMessage(message);
				}
			}
		}
		else{
			Message message = this.activity.handler.obtainMessage(2, response);
			Bundle bundle = new Bundle();
			bundle.putString("count", String.valueOf(this.pageIndex));
			message.setData(bundle);
			this.activity.handler.sendMessage(message);
		}
	}
}
