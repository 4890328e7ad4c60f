package com.zalbezo.activity.messageboard;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches one user's profile off the main thread. The raw reply goes to activity.handler as what
 * 1, and a null reply as what 2.
 */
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
    	Map<String, String> paramsMap11 = new HashMap<String, String>();
    	paramsMap11.put("uid",this.uid);
		ApiUrls.getInstance();
		String feedback4 = HttpUtil.post(ApiUrls.getProfileLoadUrl(), paramsMap11, this.activity.prefs.getString("sessionid", ""));
		Message msg4;
		if (feedback4 == null)
		{
			this.activity.handler.sendEmptyMessage(2);
		}
		else if (feedback4.equals("-1")) 
		{
			boolean result=this.activity.reconnect() != null && this.activity.reconnect().equals("1");
			if (result) 
			{
				ApiUrls.getInstance();
				// The session id is read again here rather than reused, so a value stored during
				// reconnect is picked up.
				feedback4 = HttpUtil.post(ApiUrls.getProfileLoadUrl(), paramsMap11, this.activity.prefs.getString("sessionid", ""));
				if (feedback4 == null) 
				{
					this.activity.handler.sendEmptyMessage(2);
				}
				else 
				{
					msg4 = activity.handler.obtainMessage(1, feedback4);
					this.activity.handler.sendMessage(msg4);
				}
			}
			else
			{
				this.activity.handler.sendEmptyMessage(2);
			}
		}
		else
		{
			msg4 = activity.handler.obtainMessage(1, feedback4);
			this.activity.handler.sendMessage(msg4);
		}
		super.run();
    }
}
