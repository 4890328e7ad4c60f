/*
 * Fetches one page of the feed returned by getFeedToMeUrl on a background thread and reports the
 * outcome to activity.handler. A failed request or a failed retry sends what 7 with an error text.
 * A response sends what 8 with the raw text and the page index under "count_recommended". The post
 * carries the page index, a page size of 15 and the stored session id. A "-1" response leads to
 * one reconnect and one retry.
 */
package com.zalbezo.activity.messageboard;

import android.os.Bundle;
import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class RecommendedFeedsLoadThread extends Thread
{
	final MessageboardActivity activity;
	private final String pageIndex;

	RecommendedFeedsLoadThread(MessageboardActivity activity,String pageIndex)
	{
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	public final void run()
	{
		Map params = new HashMap();
		params.put("pageIndex", this.pageIndex);
		params.put("pageSize", "15");
		String response = HttpUtil.post(ApiUrls.getInstance().getFeedToMeUrl(), params, this.activity.prefs.getString("sessionid", ""));
		if (response == null)
			this.activity.handler.sendMessage(this.activity.handler.obtainMessage(7, "网络传输发生异常，请稍后再试"));
		// "-1" means the session expired: reconnect and retry once
		else if (response.equals("-1"))
		{
			// The retry is made only when reconnect() returns "1". Otherwise the error message
			// with what 7 is sent.
			if ((this.activity.reconnect() == null) || (!this.activity.reconnect().equals("1")))
				this.activity.handler.sendMessage(this.activity.handler.obtainMessage(7, "网络传输发生异常，请稍后再试"));
			else {
				// The session id is read from prefs again, so the retry sends the value present
				// after reconnect().
				String retryResponse = HttpUtil.post(ApiUrls.getInstance().getFeedToMeUrl(), params, this.activity.prefs.getString("sessionid", ""));
				if (retryResponse == null)
					this.activity.handler.sendMessage(this.activity.handler.obtainMessage(7, "网络传输发生异常，请稍后再试"));
				else  {
					Message message = this.activity.handler.obtainMessage(8, retryResponse);
					Bundle bundle = new Bundle();
					bundle.putString("count_recommended", String.valueOf(this.pageIndex));
					message.setData(bundle);
					this.activity.handler.sendMessage(message);
				}
			}
		}
		else
		{
			Message message = this.activity.handler.obtainMessage(8, response);
			Bundle bundle = new Bundle();
			bundle.putString("count_recommended", String.valueOf(this.pageIndex));
			message.setData(bundle);
			this.activity.handler.sendMessage(message);
		}
	}
}
