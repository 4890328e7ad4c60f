/*
 * Background thread that posts the status value to the friend-list URL with the stored session id.
 * It reports the outcome to the activity's handler. A null response becomes what 2. A response of
 * "-1" calls activity.reconnect(), and the request is retried once only when reconnect returns
 * "1". Every other response, including the retry's, is sent as what 1 with the body in obj.
 */
package com.zalbezo.activity.me;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class MyBadManLoadThread extends Thread
{

    final MyBadManListActivity activity;
    private final String status;

    MyBadManLoadThread(MyBadManListActivity mybadmanlistactivity, String s)
    {
        activity = mybadmanlistactivity;
        status = s;
    }

    @Override
	public final void run()
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("status", status);
        String feedback = HttpUtil.post(ApiUrls.getInstance().getFriendListUrl(), map, activity.prefs.getString("sessionid", ""));
        Message message = new Message();
        if(feedback==null) message.what = 2;
    	else if(feedback.equals("-1")){
    			if(activity.reconnect()!=null && activity.reconnect().equals("1")){
    				// The retry reads sessionid from prefs again instead of reusing the value from
    				// the first request.
    				feedback = HttpUtil.post(ApiUrls.getInstance().getFriendListUrl(), map, activity.prefs.getString("sessionid", ""));
    				if(feedback==null)	message.what = 2;
    				else{
    					message.what = 1;
    					message.obj = feedback;
    				}
    			}
    			else
    		    	message.what = 2;
    		}
    	else{
    			message.what = 1;
    			message.obj = feedback;
    		}	
        // sendMessage queues the message on the handler's thread, so the UI is touched only in
        // MyBadManHandler, never on this thread.
        activity.handler.sendMessage(message);
        super.run();
    }
}
