/*
 * Fetches the cities under pid from the city URL (type 2) on a background thread and parses the
 * JSON array reply into TextItems, with name as the text and cityId as the subtitle. A normal
 * reply always ends in what 3 carrying the list, which may be empty. A null reply, a failed
 * reconnect or a null retry reply sends an empty what 4. A "-1" reply calls activity.reconnect and
 * makes one more request only when that call returns "1". On success, a Runnable posted before
 * what 3 stores the list in baseCityCache under pid.
 */
package com.zalbezo.activity.search;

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

final class HistoryPriceItemsThread extends Thread {
    final HistoryPriceActivity activity;
    /**
     * Sent as the pid parameter and used as the baseCityCache key.
     */
    private final String pid;

    HistoryPriceItemsThread(HistoryPriceActivity activity, String pid) {
        super();
        this.activity = activity;
        this.pid = pid;
    }

    @Override
    public final void run() {
        // Shared by the first attempt and the retry, but only one of them ever adds to it, because
        // the retry runs only after a first reply of "-1".
        List items = new ArrayList();
        Map params = new HashMap();
        params.put("pid", this.pid);
        params.put("type", "2");
        String result = HttpUtil.post(ApiUrls.getPriceCityUrl(), params, activity.prefs.getString(
                "sessionid", ""));
        if (result == null) {
            // what 4 carries no object, so the handler gets no error text from this thread.
            activity.handler.sendEmptyMessage(4);
        } else if (!result.equals("-1")) {
            try {
                JSONArray array = new JSONArray(result);
                int length = array.length();

                for (int i = 0; i < length; ++i) {
                    JSONObject object = array.getJSONObject(i);
                    TextItem item = new TextItem();
                    item.setText(object.getString("name"));
                    item.setSubtitle(object.getString("cityId"));
                    items.add(item);
                }

                // The cache entry is the same list that the handler adds to baseCities. It is put
                // on the main thread, which reads the cache. A parse error skips the entry and
                // empties the list.
                activity.handler.post(new Runnable() {
                    public void run() {
                        activity.baseCityCache.put(pid, items);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                items.clear();
            }

            // Sent even when parsing failed, with no items then, so baseCities is left as it was.
            activity.handler.obtainMessage(3, items).sendToTarget();
        } else {
            if (activity.reconnect() != null && activity.reconnect().equals("1")) {
                String retryResult = HttpUtil.post(ApiUrls.getPriceCityUrl(), params, activity.prefs.getString("sessionid", ""));
                if (retryResult == null) {
                    activity.handler.sendEmptyMessage(4);
                } else {
                    try {
                        // A second "-1" fails to parse as an array, so the catch empties the list
                        // and what 3 is still sent, with no items.
                        JSONArray array = new JSONArray(retryResult);
                        int length = array.length();

                        for (int i = 0; i < length; ++i) {
                            JSONObject object = array.getJSONObject(i);
                            TextItem item = new TextItem();
                            item.setText(object.getString("name"));
                            item.setSubtitle(object.getString("cityId"));
                            items.add(item);
                        }

                        activity.handler.post(new Runnable() {
                            public void run() {
                                activity.baseCityCache.put(pid, items);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        items.clear();
                    }

                    activity.handler.obtainMessage(3, items).sendToTarget();
                }
            } else {
                activity.handler.sendEmptyMessage(4);
            }
        }

        super.run();
    }
}
