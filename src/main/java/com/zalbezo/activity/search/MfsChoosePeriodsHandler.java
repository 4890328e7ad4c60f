/*
 * Handles, on the looper it was created on, the replies for the period list. what 1 carries a raw
 * JSON array string, which is parsed into activity.periodList, with name as the text and id as the
 * subtitle, stored in periodMap under activity.nextCityIndex and shown through a new CityAdapter.
 * what 2 carries an error text that is shown as a toast.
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

final class MfsChoosePeriodsHandler extends Handler {
    final MfsChoosePeriodsActivity activity;

    MfsChoosePeriodsHandler(MfsChoosePeriodsActivity activity) {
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
                Log.w("MfsChoosePeriodsActivity_feedback", message.obj.toString());
                try {
                    // If the reply is not a JSON array, periodList is left as it was; a bad
                    // element part way through leaves a partly filled list with no map or adapter
                    // update.
                    JSONArray array = new JSONArray(message.obj.toString());
                    int length = array.length();
                    activity.periodList.clear();

                    for (int i = 0; i < length; ++i) {
                        JSONObject object = array.getJSONObject(i);
                        TextItem item = new TextItem();
                        item.setText(object.getString("name"));
                        item.setSubtitle(object.getString("id"));
                        activity.periodList.add(item);
                    }

                    activity.periodMap.put(activity.nextCityIndex, activity.periodList);
                    activity.adapter = new CityAdapter(activity.periodList, activity.getApplicationContext());
                    activity.periodListView.setAdapter(activity.adapter);
                } catch (JSONException e) {
                    // Unlike the city handlers, a parse error here only prints the stack trace and
                    // shows no toast.
                    e.printStackTrace();
                }
                break;
            case 2:
                ToastUtil.showToast(activity.getApplicationContext(), message.obj.toString());
        }

    }
}
