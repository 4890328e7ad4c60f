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

/**
 * Fetches the cities under pid for the next-city lists. It sends what 5 when done, and what 6 when
 * no response arrives or the re-login fails.
 */
final class HistoryPriceExtraItemsThread extends Thread {
    final HistoryPriceActivity activity;
    private final String pid;

    HistoryPriceExtraItemsThread(HistoryPriceActivity activity, String pid) {
        super();
        this.activity = activity;
        this.pid = pid;
    }

    @Override
    public final void run() {
        // Shared by both the first attempt and the retry. Only the attempt that parses fills it.
        List items = new ArrayList();
        Map params = new HashMap();
        params.put("pid", this.pid);
        params.put("type", "2");
        ApiUrls.getInstance();
        String result = HttpUtil.post(ApiUrls.getPriceCityUrl(), params, activity.prefs.getString(
                "sessionid", ""));
        if (result == null) {
            activity.handler.sendEmptyMessage(6);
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

                // The cache entry is the same list object that is added to nextCities. A parse
                // error skips both, so no entry is made for this pid.
                activity.nextCityCache.put(this.pid, items);
                activity.nextCities.addAll(items);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Sent even when parsing failed, so the handler must cope with nextCities left as it
            // was.
            activity.handler.sendEmptyMessage(5);
        } else {
            // Only a reply of "1" from reconnect() leads to one retry with the same params.
            // Anything else sends what 6.
            if (activity.reconnect() != null && activity.reconnect().equals("1")) {
                ApiUrls.getInstance();
                String retryResult = HttpUtil.post(ApiUrls.getPriceCityUrl(), params, activity.prefs.getString("sessionid", ""));
                if (retryResult == null) {
                    activity.handler.sendEmptyMessage(6);
                } else {
                    try {
                        JSONArray array = new JSONArray(retryResult);
                        int length = array.length();

                        for (int i = 0; i < length; ++i) {
                            JSONObject object = array.getJSONObject(i);
                            TextItem item = new TextItem();
                            item.setText(object.getString("name"));
                            item.setSubtitle(object.getString("cityId"));
                            items.add(item);
                        }

                        activity.nextCityCache.put(this.pid, items);
                        activity.nextCities.addAll(items);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    activity.handler.sendEmptyMessage(5);
                }
            } else {
                activity.handler.sendEmptyMessage(6);
            }
        }

        // No Runnable was given to super(), so this call does nothing.
        super.run();
    }
}
