/*
 * Shows keyword suggestions for WildcardQueryActivity from code-2 messages posted by
 * WildcardQueryThread. Each array entry becomes one map holding its name and count, and these maps
 * replace resultList.
 */
package com.zalbezo.activity.search;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WildcardQueryHandler extends Handler{
	final WildcardQueryActivity activity;
	WildcardQueryHandler(WildcardQueryActivity activity) {
		super();
		this.activity = activity;
	}
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			Log.w("WildcardQueryActivity_feedback", msg.obj.toString());
			if(activity.resumed){
				// Only the reply whose count equals changeCount is shown. Replies from earlier
				// keystrokes are dropped and leave the list as it is.
				if (activity.changeCount == msg.getData().getInt("count")) {
					activity.resultList.clear();
					try {
						JSONArray resultArray = new JSONArray(msg.obj.toString());
						for (int i = 0, length=resultArray.length(); i < length; i++) {
							Map<String, Object> map = new HashMap<String, Object>();
							// Each entry is read as a string and parsed again, and count keeps the
							// server's string form. A bad entry stops the loop with the rows added
							// so far kept.
							JSONObject obj = new JSONObject(resultArray.getString(i));
							map.put("count", obj.getString("count"));
							map.put("name", obj.getString("name"));
							activity.resultList.add(map);
						}
						if (activity.resultList.size() > 0)
							activity.listView.setVisibility(View.VISIBLE);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Refreshed for every code-2 message, so a dropped reply also redraws the current
			// list.
			activity.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
