/*
 * Posts cityId to the period URL on a background thread and turns the JSON array reply into
 * TextItems, with name as the text and id as the subtitle. A "-1" reply leads to
 * activity.reconnect, and a second request is made only when that call returns "1"; otherwise the
 * network error text is sent. After a parse, a Runnable is posted to activity.handler to store the
 * list in periodCache under cityId, and only then is the result message sent on the same handler.
 * Both are queued with no delay, so the cache is filled before the handler reads that message.
 */
package com.zalbezo.activity.search;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;
import com.cn.welrolor.TextItem;

/**
 * Loads the periods for cityId from the period URL. what 7 carries the parsed periods, and what 8
 * carries an error message string.
 */
final class HistoryPriceCityQueryThread extends Thread {
    final HistoryPriceActivity activity;
    /**
     * Sent as the cityId parameter and used as the periodCache key.
     */
    private final String cityId;

    HistoryPriceCityQueryThread(HistoryPriceActivity activity, String cityId) {
        super();
        this.activity = activity;
        this.cityId = cityId;
    }

    @Override
    public final void run() {
        // Filled here and added to activity.periods by the handler, on the main thread.
        List items = new ArrayList();
        // Built once, outside the branches, so the retry after reconnect sends exactly the same
        // parameters.
        Map params = new HashMap();
        params.put("cityId", this.cityId);
        // The session id comes from prefs and is empty when none is stored; a null reply from
        // HttpUtil.post is treated as a network failure.
        String result = HttpUtil.post(ApiUrls.getPricePeriodUrl(), params, activity.prefs.getString(
                "sessionid", ""));
        if (result == null) {
            Message errorMessage = activity.handler.obtainMessage(8, "网络传输发生异常，请稍后再试");
            activity.handler.sendMessage(errorMessage);
        } else if (!result.equals("-1")) {
            // The message is built before parsing. A parse error empties the items, so the
            // handler then adds none.
            Message resultMessage = activity.handler.obtainMessage(7, items);

            try {
                // Example: [{"name":"A","id":"3"}] gives one item with text A and subtitle 3; an
                // element without "name" or "id" throws part way, and the catch then clears
                // whatever was already added.
                JSONArray array = new JSONArray(result);
                int length = array.length();

                for (int i = 0; i < length; ++i) {
                    JSONObject object = array.getJSONObject(i);
                    TextItem item = new TextItem();
                    item.setText(object.getString("name"));
                    item.setSubtitle(object.getString("id"));
                    items.add(item);
                }

                // Put on the main thread, which reads the cache.
                activity.handler.post(new Runnable() {
                    public void run() {
                        activity.periodCache.put(cityId, items);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                items.clear();
            }

            activity.handler.sendMessage(resultMessage);
        } else {
            if (activity.reconnect() != null && activity.reconnect().equals("1")) {
                // The session id is read from prefs again, so any value stored since the first
                // request is the one sent.
                String retryResult = HttpUtil.post(ApiUrls.getPricePeriodUrl(), params, activity.prefs.getString("sessionid", ""));
                if (retryResult == null) {
                    Message errorMessage = activity.handler.obtainMessage(8, "网络传输发生异常，请稍后再试");
                    activity.handler.sendMessage(errorMessage);
                } else {
                    Message resultMessage = activity.handler.obtainMessage(7, items);
                    try {
                        // A second "-1" gets no special handling: it does not parse as an array,
                        // so the catch empties the list and what 7 still goes out with no items.
                        JSONArray array = new JSONArray(retryResult);
                        int length = array.length();

                        for (int i = 0; i < length; ++i) {
                            JSONObject object = array.getJSONObject(i);
                            TextItem item = new TextItem();
                            item.setText(object.getString("name"));
                            item.setSubtitle(object.getString("id"));
                            items.add(item);
                        }

                        activity.handler.post(new Runnable() {
                            public void run() {
                                activity.periodCache.put(cityId, items);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        items.clear();
                    }

                    activity.handler.sendMessage(resultMessage);
                }
            } else {
                // Reached when reconnect returns null or anything other than "1"; the user sees
                // the same text as for a failed request.
                Message errorMessage = activity.handler.obtainMessage(8, "网络传输发生异常，请稍后再试");
                activity.handler.sendMessage(errorMessage);
            }
        }

        super.run();
    }
}
