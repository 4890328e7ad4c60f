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
 * Loads the city list for pid "001" in the background. It sends what 1 to activity.handler when
 * done, with the parsed items or with none after a JSON error, and what 2 when no response arrives
 * or the re-login fails.
 */
final class HistoryPriceCityThread extends Thread {
    final HistoryPriceActivity activity;

    HistoryPriceCityThread(HistoryPriceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The same params map is reused for the retry, so only the session id read from prefs can
        // differ between the two requests.
        Map params = new HashMap();
        params.put("pid", "001");
        params.put("type", "2");
        // The session id is read from prefs at each request, so the retry uses any value stored by
        // reconnect(). With no saved session, an empty string is sent.
        String result = HttpUtil.post(ApiUrls.getPriceCityUrl(), params, activity.prefs.getString(
                "sessionid", ""));
        // A null result means no response came back. Nothing is parsed.
        if (result == null) {
            activity.handler.sendEmptyMessage(2);
        } else if (result.equals("-1")) {
            // The session has expired: log in again and repeat the request once
            if (activity.reconnect() != null && activity.reconnect().equals("1")) {
                // Reached only when reconnect() returned "1". Any other value, null included, ends
                // with what 2 at the outer else.
                String retryResult = HttpUtil.post(ApiUrls.getPriceCityUrl(), params, activity.prefs
                        .getString("sessionid", ""));
                if (retryResult == null) {
                    activity.handler.sendEmptyMessage(2);
                } else {
                    try {
                        JSONArray array = new JSONArray(retryResult);
                        int length = array.length();
                        List items = new ArrayList();

                        for (int i = 0; i < length; ++i) {
                            JSONObject object = array.getJSONObject(i);
                            TextItem item = new TextItem();
                            item.setText(object.getString("name"));
                            item.setSubtitle(object.getString("cityId"));
                            items.add(item);
                        }

                        // Parsed items always go to activity.provinces, through the handler. They
                        // are added to the application's province list only when that list exists,
                        // on the main thread, which reads that list.
                        List cached = activity.app.getHistoryPriceProvinces();
                        if (cached != null) {
                            activity.handler.post(new Runnable() {
                                public void run() {
                                    cached.addAll(items);
                                }
                            });
                        }
                        activity.handler.obtainMessage(1, items).sendToTarget();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The handler shows the error toast, on the main thread.
                        activity.handler.sendEmptyMessage(1);
                    }
                }
            } else {
                activity.handler.sendEmptyMessage(2);
            }
        } else {
            try {
                // Expects an array of objects with string fields "name" and "cityId". One missing
                // field aborts the whole list.
                JSONArray array = new JSONArray(result);
                int length = array.length();
                List items = new ArrayList();

                for (int i = 0; i < length; ++i) {
                    JSONObject object = array.getJSONObject(i);
                    TextItem item = new TextItem();
                    item.setText(object.getString("name"));
                    item.setSubtitle(object.getString("cityId"));
                    items.add(item);
                }

                List cached = activity.app.getHistoryPriceProvinces();
                if (cached != null) {
                    activity.handler.post(new Runnable() {
                        public void run() {
                            cached.addAll(items);
                        }
                    });
                }
                activity.handler.obtainMessage(1, items).sendToTarget();
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(1);
            }
        }

        // No Runnable was given to super(), so this call does nothing.
        super.run();
    }
}
