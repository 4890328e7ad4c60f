/*
 * Handles, on the looper it was created on, the replies for the next-city list. what 1 carries a
 * raw JSON array string, which is parsed into activity.cityList, stored in cityMap under
 * activity.baseCityIndex and shown through a new CityAdapter. what 2 carries an error text that is
 * shown as a toast.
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

final class MfsChooseNextCityHandler extends Handler {
    final MfsChooseNextCityActivity activity;

    MfsChooseNextCityHandler(MfsChooseNextCityActivity activity) {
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
                Log.w("MfsChooseNextCityActivity_feedback", message.obj.toString());
                try {
                    // The list is cleared only after the reply parses as an array, so a reply such
                    // as "-1" leaves the old list untouched. A bad element part way through leaves
                    // the items parsed so far, and neither cityMap nor the adapter is updated.
                    JSONArray array = new JSONArray(message.obj.toString());
                    int length = array.length();
                    activity.cityList.clear();

                    for (int i = 0; i < length; ++i) {
                        JSONObject object = array.getJSONObject(i);
                        TextItem item = new TextItem();
                        item.setText(object.getString("name"));
                        item.setSubtitle(object.getString("cityId"));
                        activity.cityList.add(item);
                    }

                    activity.cityMap.put(activity.baseCityIndex, activity.cityList);
                    activity.adapter = new CityAdapter(activity.cityList, activity.getApplicationContext());
                    activity.cityListView.setAdapter(activity.adapter);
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
