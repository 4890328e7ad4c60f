package com.zalbezo.activity.search;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;
import com.cn.welrolor.TextItem;

/**
 * Loads the periods for cityId from the period URL. what 7 carries the raw JSON text, and what 8
 * carries an error message string.
 */
final class HistoryPriceCityQueryThread extends Thread {
    final HistoryPriceActivity activity;
    private final String cityId;

    HistoryPriceCityQueryThread(HistoryPriceActivity activity, String cityId) {
        super();
        this.activity = activity;
        this.cityId = cityId;
    }

    @Override
    public final void run() {
        Map params = new HashMap();
        params.put("cityId", this.cityId);
        ApiUrls.getInstance();
        String result = HttpUtil.post(ApiUrls.getPricePeriodUrl(), params, activity.prefs.getString(
                "sessionid", ""));
        if (result == null) {
            Message errorMessage = activity.handler.obtainMessage(8, "网络传输发生异常，请稍后再试");
            activity.handler.sendMessage(errorMessage);
        } else if (!result.equals("-1")) {
            // The message is built before parsing. The handler therefore gets the raw text even
            // when parsing below fails.
            Message resultMessage = activity.handler.obtainMessage(7, result);

            try {
                JSONArray array = new JSONArray(result);
                int length = array.length();

                for (int i = 0; i < length; ++i) {
                    JSONObject object = array.getJSONObject(i);
                    TextItem item = new TextItem();
                    item.setText(object.getString("name"));
                    // Period entries use "id" as the subtitle key, not "cityId".
                    item.setSubtitle(object.getString("id"));
                    // Items are appended to activity.periods as it stands. This method does not
                    // clear it first.
                    activity.periods.add(item);
                }

                // The cache holds the activity's own periods list rather than a separate one.
                // Later changes to that list show up in this entry.
                activity.periodCache.put(this.cityId, activity.periods);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            activity.handler.sendMessage(resultMessage);
        } else {
            // Only a reply of "1" from reconnect() leads to one retry. Anything else sends what 8
            // with the error text.
            if (activity.reconnect() != null && activity.reconnect().equals("1")) {
                ApiUrls.getInstance();
                String retryResult = HttpUtil.post(ApiUrls.getPricePeriodUrl(), params, activity.prefs.getString("sessionid", ""));
                if (retryResult == null) {
                    Message errorMessage = activity.handler.obtainMessage(8, "网络传输发生异常，请稍后再试");
                    activity.handler.sendMessage(errorMessage);
                } else {
                    Message resultMessage = activity.handler.obtainMessage(7, retryResult);
                    try {
                        JSONArray array = new JSONArray(retryResult);
                        int length = array.length();

                        for (int i = 0; i < length; ++i) {
                            JSONObject object = array.getJSONObject(i);
                            TextItem item = new TextItem();
                            item.setText(object.getString("name"));
                            item.setSubtitle(object.getString("id"));
                            activity.periods.add(item);
                        }

                        activity.periodCache.put(cityId, activity.periods);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    activity.handler.sendMessage(resultMessage);
                }
            } else {
                Message errorMessage = activity.handler.obtainMessage(8, "网络传输发生异常，请稍后再试");
                activity.handler.sendMessage(errorMessage);
            }
        }

        // No Runnable was given to super(), so this call does nothing.
        super.run();
    }
}
