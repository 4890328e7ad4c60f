/*
 * Sends one praise for a feed entry on a background thread, posting the entry's id as "pid" with a
 * goodCount of "1" and the adapter's token. A "-1" reply triggers one reconnect through the
 * activity. If the reconnect returns "1", the request is retried once with the session id saved in
 * the activity's preferences. The reply is logged and parsed as JSON on the main thread.
 */
package com.zalbezo.activity.messageboard;

import android.os.AsyncTask;
import android.util.Log;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PraiseTask extends AsyncTask<Integer, Integer, String> {

    final FeedAdapter adapter;

    @Override
    protected final void onPreExecute() {

    }

    @Override
    protected final String doInBackground(Integer... integers) {
        String result = null;

        Map<String, String> params = new HashMap<String, String>();

        params.put("goodCount", "1");

        // The position comes from execute(position) and is also stored on the adapter.
        adapter.position = integers[0].intValue();

        params.put("pid", ((Map) adapter.data.get(adapter.position)).get("id").toString());

        result = HttpUtil.post(ApiUrls.getInstance().getFeedNoPicSaveUrl(), params, adapter.token);

        // on "-1" retry once after reconnecting
        if (result != null && result.equals("-1")) {
            // reconnect is invoked twice, once for the null check and once for the comparison.
            if (adapter.activity.reconnect() != null && adapter.activity.reconnect().equals("1")) {
                result = HttpUtil.post(ApiUrls.getInstance().getFeedNoPicSaveUrl(), params, adapter.activity.prefs.getString("sessionid", ""));

            } else {
                // A failed reconnect yields null, so onPostExecute skips parsing.
                result = null;

            }
        }

        return result;
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onProgressUpdate(Integer... values) {
    }

    @Override
    protected final void onPostExecute(String s) {
        // A null result is ignored.
        if (s != null) {
            try {
                Log.w("MessageboardActivity_zanfanhui", s);
                JSONObject json = new JSONObject(s);
                if (json.has("status")) {

                    json.get("status").equals("1");
                }
            } catch (JSONException e) {

                // Malformed JSON is only printed, and the row changes already made on screen stay
                // in place.
                e.printStackTrace();
            }

        }
    }

    PraiseTask(FeedAdapter feedadapter) {
        super();
        adapter = feedadapter;
    }
}
