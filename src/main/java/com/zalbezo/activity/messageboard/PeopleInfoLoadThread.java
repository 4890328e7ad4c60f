/*
 * Background thread that posts a uid to the profile-load URL with the stored session id and hands
 * the result to the activity's handler. A body becomes what 1 with the text as obj. A null
 * response, or a reconnect that fails, becomes an empty what 2. A "-1" body triggers one
 * reconnect, and only a reconnect result of "1" earns one retry.
 */
package com.zalbezo.activity.messageboard;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class PeopleInfoLoadThread extends Thread
{
	
	final PeopleInfoActivity activity;
	private final String uid;

	PeopleInfoLoadThread(final PeopleInfoActivity activity, final String uid) 
	{
		this.activity = activity;
		this.uid = uid;
	}
	@Override
	public final void run()
	{
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("uid",this.uid);
		ApiUrls.getInstance();
		String response = HttpUtil.post(ApiUrls.getProfileLoadUrl(), params, this.activity.prefs.getString("sessionid", ""));
		Message message;
		if (response == null)
		{
			this.activity.handler.sendEmptyMessage(2);
		}
		else if (response.equals("-1")) 
		{
			// reconnect() is called twice when its first result is non-null; the second result
			// decides the retry.
			boolean result=this.activity.reconnect() != null && this.activity.reconnect().equals("1");
			if (result) 
			{
				ApiUrls.getInstance();
				response = HttpUtil.post(ApiUrls.getProfileLoadUrl(), params, this.activity.prefs.getString("sessionid", ""));
				if (response == null) 
				{
					this.activity.handler.sendEmptyMessage(2);
				}
				else 
				{
					message = activity.handler.obtainMessage(1, response);
					this.activity.handler.sendMessage(message);
				}
			}
			else
			{
				this.activity.handler.sendEmptyMessage(2);
			}
		}
		else
		{
			message = activity.handler.obtainMessage(1, response);
			this.activity.handler.sendMessage(message);
		}
		// This thread has no Runnable target, so Thread.run adds nothing here.
		super.run();
    }
}
