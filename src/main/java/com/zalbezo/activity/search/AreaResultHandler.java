/*
 * Turns a city-lookup reply into the AreaActivity city list. A worker posts what 1 with a JSON
 * array string, or what 2 with a message that is shown as a toast. The progress overlay is hidden
 * first for every message. For what 1, each element becomes a TextItem with "name" as its text and
 * "cityId" as its subtitle, and a new CityAdapter is set on the list.
 */
package com.zalbezo.activity.search;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cn.rallazo.CityAdapter;
import com.cn.ellazo.ToastUtil;
import com.cn.welrolor.TextItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AreaResultHandler extends Handler {
    final AreaActivity activity;

    AreaResultHandler(AreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.progressLayout.setVisibility(View.GONE);
        switch (msg.what) {
            case 1:
                Log.w("AreaActivity_feedback", msg.obj.toString());
                try {
                    JSONArray jsonItems = new JSONArray(msg.obj.toString());
                    int len = jsonItems.length();
                    // cities is emptied only after the text has parsed as an array. If a later
                    // element lacks "name" or "cityId", the loop throws midway: cities is left
                    // partly filled and the adapter is not replaced.
                    activity.cities.clear();
                    JSONObject itemJson;
                    TextItem item;
                    for (int i = 0; i < len; i++) {
                        itemJson = jsonItems.getJSONObject(i);
                        item = new TextItem();
                        item.setText(itemJson.getString("name"));
                        item.setSubtitle(itemJson.getString("cityId"));
                        activity.cities.add(item);
                    }
                    activity.cityAdapter = new CityAdapter(activity.cities, activity);
                    activity.cityList.setAdapter(activity.cityAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(activity.getApplicationContext(), "服务器异常，请稍后再试");
                }
                break;
            case 2:
                ToastUtil.showToast(activity.getApplicationContext(), msg.obj.toString());
                break;
        }
    }
}
