package com.zalbezo.activity.messageboard;

import android.os.Bundle;
import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches one page of square feeds (pid "0", 15 per page) and reports the result to the activity's
 * handler.
 */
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
		Map localHashMap = new HashMap();
		localHashMap.put("pid", "0");
		localHashMap.put("pageIndex", this.pageIndex);
		localHashMap.put("pageSize", "15");
		String s = HttpUtil.post(ApiUrls.getInstance().getBoardFeedUrl(), localHashMap, this.activity.prefs.getString("sessionid", ""));
		// No response sends message 1 with the error text.
		if (s == null)
			this.activity.handler.sendMessage(this.activity.handler.obtainMessage(1, "网络传输发生异常，请稍后再试"));
		// "-1" means the session expired: reconnect and retry once
		else if (s.equals("-1"))
		{
			// A failed reconnect is reported the same way as no response.
			if ((this.activity.reconnect() == null) || (!this.activity.reconnect().equals("1")))
				this.activity.handler.sendMessage(this.activity.handler.obtainMessage(1, "网络传输发生异常，请稍后再试"));
			else {
				String s2 = HttpUtil.post(ApiUrls.getInstance().getBoardFeedUrl(), localHashMap, this.activity.prefs.getString("sessionid", ""));
				if (s2 == null)
					this.activity.handler.sendMessage(this.activity.handler.obtainMessage(1, "网络传输发生异常，请稍后再试"));
				else  {
					// Success is message 2; "count" carries the requested page index for the
					// handler.
					Message localMessage = this.activity.handler.obtainMessage(2, s2);
					Bundle localBundle2 = new Bundle();
					localBundle2.putString("count", String.valueOf(this.pageIndex));
					localMessage.setData(localBundle2);
					this.activity.handler.sendMessage(localMessage);
				}
			}
		}
		else{
			Message localMessage1 = this.activity.handler.obtainMessage(2, s);
			Bundle localBundle1 = new Bundle();
			localBundle1.putString("count", String.valueOf(this.pageIndex));
			localMessage1.setData(localBundle1);
			this.activity.handler.sendMessage(localMessage1);
		}
	}
}
