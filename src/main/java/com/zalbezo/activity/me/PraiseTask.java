/*
 * Posts a praise for one feed entry in the background, using the entry's "id" as "pid" and the
 * adapter's session id. If the server answers "-1", it calls the activity's reconnect. When that
 * returns "1", it posts once more with the session id stored in prefs; otherwise the result
 * becomes null. The result is only parsed and logged on the UI thread.
 */
package com.zalbezo.activity.me;

import android.os.AsyncTask;
import android.util.Log;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PraiseTask extends AsyncTask
{
	final FriendDynamicAdapter adapter;
	private PraiseTask(FriendDynamicAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}

	/**
	 * Delegates to the private constructor; the byte argument is not used.
	 */
	PraiseTask(FriendDynamicAdapter adapter, byte unused)
	{
		this(adapter);
	}

	@Override
	protected final Object doInBackground(Object... paramVarArgs)
	{
		Integer[] arr = (Integer[])paramVarArgs;
		String result;
		Map params = new HashMap();
		params.put("goodCount", 1+"");
		// Stored on the shared adapter, so concurrent tasks overwrite each other's value before
		// reading it back on the next line.
		adapter.selectedPosition = arr[0].intValue();
		params.put("pid", ((Map)adapter.items.get(adapter.selectedPosition)).get("id").toString());

		result = HttpUtil.post(ApiUrls.getInstance().getFeedNoPicSaveUrl(), params, adapter.sessionId);
		// "-1" means the session expired: log in again and retry once
		if (result != null && result.equals("-1")) {
			// reconnect is called twice here, once for the null check and once for the comparison.
			if(adapter.activity.reconnect() != null && adapter.activity.reconnect().equals("1"))
				result = HttpUtil.post(ApiUrls.getInstance().getFeedNoPicSaveUrl(), params, adapter.activity.prefs.getString("sessionid", ""));
			else result = null;
		}
		return result;
	}

	@Override
	protected final void onCancelled() {}

	@Override
	protected final void onPostExecute(Object paramObject)
	{
		String result = (String)paramObject;
		// A null result, from a failed post or a failed reconnect, skips parsing entirely.
		if (result != null) {
			JSONObject json;
			try {				
				Log.w("FriendDynamicActivity_zanfanhui", result.toString());
				json = new JSONObject(result.toString());
				if (!json.has("status") || !json.get("status").equals("1")) {} 
				else {

				}
			} catch (JSONException exception) {
				exception.printStackTrace();
			}
		}
	}

	@Override
	protected final void onPreExecute() {}
	
	@Override
	protected final void onProgressUpdate(Object[] paramArrayOfObject) {}
}
