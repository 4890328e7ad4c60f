/*
 * Background thread that sends a follow-status change for the activity's userId to the friend-add
 * URL and reports to the handler. A response body goes out as what 3. A null response or a failed
 * reconnect goes out as an empty what 4. A "-1" body triggers one reconnect and, when it returns
 * "1", one retry.
 */
package com.zalbezo.activity.messageboard;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class PeopleInfoStatusThread extends Thread
{
	final PeopleInfoActivity activity;
	private final String status;

	PeopleInfoStatusThread(final PeopleInfoActivity activity, final String status) 
	{
		this.activity = activity;
		this.status = status;
	}
	@Override
	public final void run()
	{
		try 
		{
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid",this.activity.userId);
			// status is passed through as given. PeopleInfoFeedbackHandler case 3 reads the
			// server's reply status.
			params.put("status", status);
			ApiUrls.getInstance();
			String response = HttpUtil.post(ApiUrls.getFriendAddUrl(), params, activity.prefs.getString("sessionid", ""));
			Message message;
			if (response == null)
			{
				this.activity.handler.sendEmptyMessage(4);
			}
			else if (response.equals("-1"))
			{
				// As in the load thread, reconnect() may run twice, and the second result is
				// compared with "1".
				boolean result=this.activity.reconnect() != null && this.activity.reconnect().equals("1");
				if (result) 
				{
					ApiUrls.getInstance();
					response = HttpUtil.post(ApiUrls.getFriendAddUrl(), params, activity.prefs.getString("sessionid", ""));
					if (response == null) 
					{
						this.activity.handler.sendEmptyMessage(4);
					}
					else 
					{
						message = this.activity.handler.obtainMessage(3, response);
						this.activity.handler.sendMessage(message); 
					}
				}
				else
				{
					this.activity.handler.sendEmptyMessage(4);
				}
			}
			else
			{
				message = this.activity.handler.obtainMessage(3, response);
				this.activity.handler.sendMessage(message);
			}
		}
		catch (Exception e) 
		{
			// Any exception, including one thrown by reconnect or the post, is reported as what 2,
			// which only shows a toast.
			e.printStackTrace();
			this.activity.handler.sendEmptyMessage(2);
		}
		super.run();
	}
}
