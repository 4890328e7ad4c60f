/*
 * Fetches one page of comments on a worker thread. It posts the page to the handler as what 1 with
 * the page index in the bundle's count key, or as what 2 with an error text.
 */
package com.zalbezo.activity.circle;

import android.os.Bundle;
import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;

final class CommentMeLoadThread extends Thread {

	final CommentMeActivity activity;
	private final int pageIndex;

	CommentMeLoadThread(CommentMeActivity activity, int pageIndex)
	{
		this.activity=activity; 
		this.pageIndex=pageIndex; 
	}
	
	public final void run() {
		HashMap map=new HashMap();
		map.put("pageIndex", pageIndex+"");
		// The handler treats fewer than 15 rows as the last page, so this size must match.
		map.put("pageSize", 15+"");
		ApiUrls.getInstance();
		String result=HttpUtil.post(ApiUrls.getFeedToMeUrl(), map, activity.prefs.getString("sessionid", ""));
		if(result==null){
			Message msg = activity.handler.obtainMessage(2, "网络传输发生异常，请稍后再试");
			activity.handler.sendMessage(msg);
		}else if(result.equals("-1")){
			if(activity.reconnect()==null||!activity.reconnect().equals("1")){
				Message msg = activity.handler.obtainMessage(2, "网络传输发生异常，请稍后再试");
				activity.handler.sendMessage(msg);
			}else{
				ApiUrls.getInstance();
				result=HttpUtil.post(ApiUrls.getFeedToMeUrl(), map, activity.prefs.getString("sessionid", ""));
				if(result==null){
					Message msg = activity.handler.obtainMessage(2, "网络传输发生异常，请稍后再试");
					activity.handler.sendMessage(msg);
				}else{
					Message msg = activity.handler.obtainMessage(1, result);
					Bundle bundle = new Bundle();
					// count lets the handler tell a page-1 reload from a later page.
					bundle.putInt("count", pageIndex);
					msg.setData(bundle);
					activity.handler.sendMessage(msg);
				}			
			}
		}else{
			Message msg = activity.handler.obtainMessage(1, result);
			Bundle bundle = new Bundle();
			bundle.putInt("count", pageIndex);
			msg.setData(bundle);
			activity.handler.sendMessage(msg);
		}
	}
}
