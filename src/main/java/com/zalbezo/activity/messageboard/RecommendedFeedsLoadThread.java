package com.zalbezo.activity.messageboard;

import android.os.Bundle;
import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches one page of feeds addressed to the user, 15 per page, and reports the result to the
 * activity's handler.
 */
final class RecommendedFeedsLoadThread extends Thread
{
	final MessageboardActivity activity;
	private final String pageIndex;

	RecommendedFeedsLoadThread(MessageboardActivity myHandler,String pageIndex1)
	{
		this.activity = myHandler;
		this.pageIndex = pageIndex1;
	}

	public final void run()
	{
		Map param = new HashMap();
		param.put("pageIndex", this.pageIndex);
		param.put("pageSize", "15");
		String responseStr = HttpUtil.post(ApiUrls.getInstance().getFeedToMeUrl(), param, this.activity.prefs.getString("sessionid", ""));
		// No response sends message 7 with the error text.
		if (responseStr == null)
			this.activity.handler.sendMessage(this.activity.handler.obtainMessage(7, "网络传输发生异常，请稍后再试"));
		// "-1" means the session expired: reconnect and retry once
		else if (responseStr.equals("-1"))
		{
			if ((this.activity.reconnect() == null) || (!this.activity.reconnect().equals("1")))
				this.activity.handler.sendMessage(this.activity.handler.obtainMessage(7, "网络传输发生异常，请稍后再试"));
			else {
				String responseStr1 = HttpUtil.post(ApiUrls.getInstance().getFeedToMeUrl(), param, this.activity.prefs.getString("sessionid", ""));
				if (responseStr1 == null)
					this.activity.handler.sendMessage(this.activity.handler.obtainMessage(7, "网络传输发生异常，请稍后再试"));
				else  {
					// Success is message 8; "count_recommended" carries the requested page index
					// for the handler.
					Message localMessage = this.activity.handler.obtainMessage(8, responseStr1);
					Bundle localBundle2 = new Bundle();
					localBundle2.putString("count_recommended", String.valueOf(this.pageIndex));
					localMessage.setData(localBundle2);
					this.activity.handler.sendMessage(localMessage);
				}
			}
		}
		else
		{
			Message localMessage1 = this.activity.handler.obtainMessage(8, responseStr);
			Bundle localBundle1 = new Bundle();
			localBundle1.putString("count_recommended", String.valueOf(this.pageIndex));
			localMessage1.setData(localBundle1);
			this.activity.handler.sendMessage(localMessage1);
		}
	}
}
