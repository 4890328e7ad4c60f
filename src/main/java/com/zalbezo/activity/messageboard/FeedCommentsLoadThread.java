/*
 * Background thread that fetches one page of comments for a post id and reports to the activity's
 * handler. A null response sends what 1 with an error text. A "-1" response triggers one reconnect
 * attempt and, only if that returns "1", a single retry. Any other body is sent as what 2, with
 * the page index in the Bundle under "count".
 */
package com.zalbezo.activity.messageboard;

import android.os.Bundle;
import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class FeedCommentsLoadThread extends Thread
{
	
	final FeedProfileActivity activity;
	private final String pageIndex;
	private final String pid;

	FeedCommentsLoadThread(final FeedProfileActivity activity, final String pid, final String pageIndex) 
	{
		this.activity = activity;
		this.pid = pid;
		this.pageIndex = pageIndex;
	}
	@Override
	public final void run()
	{
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("pid",this.pid);
		paramsMap.put("pageIndex",this.pageIndex);
		// The page size is fixed at 15 rows per request.
		paramsMap.put("pageSize","15");
		ApiUrls.getInstance();
		// The session id comes from prefs, or is empty if unset. It is read again for the retry,
		// after reconnect has run.
		String response = HttpUtil.post(ApiUrls.getBoardFeedUrl(),paramsMap, this.activity.prefs.getString("sessionid", ""));
		if (response == null) 
		{
			Message msg = this.activity.handler.obtainMessage(1, "网络传输发生异常，请稍后再试");
			this.activity.handler.sendMessage(msg);
		}
		else if (response.equals("-1")) 
		{
			// reconnect() runs once for the null check and again for the comparison; only the
			// second result is compared with "1".
			boolean suss=this.activity.reconnect() != null && this.activity.reconnect().equals("1");
			if (suss) 
			{
				ApiUrls.getInstance();
				response = HttpUtil.post(ApiUrls.getBoardFeedUrl(),paramsMap, this.activity.prefs.getString("sessionid", ""));
				Message msg;
				if (response == null)
				{
					msg = this.activity.handler.obtainMessage(1, "网络传输发生异常，请稍后再试");
					this.activity.handler.sendMessage(msg);
				}
				else 
				{
					msg = this.activity.handler.obtainMessage(2, response);
					Bundle bundle = new Bundle();
					// The page index goes back as a string, so the handler can tell which page the
					// body belongs to.
					bundle.putString("count", String.valueOf(pageIndex));
					msg.setData(bundle);
					this.activity.handler.sendMessage(msg);
				}
			}
			else 
			{
				Message msg = this.activity.handler.obtainMessage(1, "网络传输发生异常，请稍后再试");
				this.activity.handler.sendMessage(msg);
			}
		}
		else 
		{
			Message msg = this.activity.handler.obtainMessage(2, response);
			Bundle bundle = new Bundle();
			bundle.putString("count", String.valueOf(pageIndex));
			msg.setData(bundle);
			this.activity.handler.sendMessage(msg);
		}
	}
}
