/*
 * Handles, on the looper it was created on, the replies for the base-city list. what 1 carries a
 * raw JSON array string, which is parsed into activity.cities, stored in cityCache under
 * activity.cityId and shown through a new CityAdapter. what 2 carries an error text that is shown
 * as a toast.
 */
package com.zalbezo.activity.search;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cn.rallazo.CityAdapter;
import com.cn.ellazo.ToastUtil;
import com.cn.welrolor.TextItem;

final class MfsChooseBaseCityHandler extends Handler {
    final MfsChooseBaseCityActivity activity;

    MfsChooseBaseCityHandler(MfsChooseBaseCityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // The progress view is hidden for every message, including what values that no case
        // handles.
        activity.progressLayout.setVisibility(View.GONE);
        switch (message.what) {
            case 1:
                Log.w("MfsChooseBaseCityActivity_feedback", message.obj.toString());
                try {
                    // Parsing the array before clear() means a reply that is not a JSON array
                    // leaves the old list untouched. A bad element part way through leaves the
                    // items parsed so far, and the cache and adapter are not updated.
                    JSONArray array = new JSONArray(message.obj.toString());
                    int length = array.length();
                    activity.cities.clear();

                    for (int i = 0; i < length; ++i) {
                        JSONObject object = array.getJSONObject(i);
                        TextItem item = new TextItem();
                        item.setText(object.getString("name"));
                        item.setSubtitle(object.getString("cityId"));
                        activity.cities.add(item);
                    }

                    activity.cityCache.put(activity.cityId, activity.cities);
                    activity.cityAdapter = new CityAdapter(activity.cities, activity.getApplicationContext());
                    activity.cityListView.setAdapter(activity.cityAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(activity.getApplicationContext(), "服务器异常，请稍后再试");
                }
                break;
            case 2:
                ToastUtil.showToast(activity.getApplicationContext(), message.obj.toString());
        }

    }
}
