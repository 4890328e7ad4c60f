/*
 * Handles the province-list reply for NavigationActivity, then sets up the LocationClient. For
 * what 1 it rebuilds cityList from a JSON array: first one Contact with a fixed label and a letter
 * taken from "#", then one Contact per element with name, cityId and a letter from "py". The list
 * is sorted with pinyinComparator and the list and letter views are built. Only after that is the
 * client created, so the location callback, which scans cityList, works on the full list. What 2
 * shows its message as a toast. The progress overlay is hidden for every message.
 */
package com.zalbezo.activity.search;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.baidu.location.LocationClient;
import com.cn.ellazo.AppUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.welrolor.Contact;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NavigationProvinceHandler extends Handler {
    final NavigationActivity activity;

    NavigationProvinceHandler(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Contact contact;
        JSONObject itemJson;
        super.handleMessage(msg);
        activity.progressLayout.setVisibility(View.GONE);
        switch (msg.what) {
            case 1:
                Log.w("NavigationActivity_feedback", msg.obj.toString());
                try {
                    JSONArray jsonItems = new JSONArray(msg.obj.toString());
                    int len = jsonItems.length();
                    activity.cityList.clear();
                    // This leading entry has no cityId. NavigationLocationListener later
                    // overwrites whichever Contact sits at index 0 after the sort.
                    contact = new Contact();
                    contact.setName("正在获取省份信息");
                    contact.setLetter(AppUtil.getFirstLetter("#"));
                    activity.cityList.add(contact);
                    for (int i = 0; i < len; i++) {
                        itemJson = jsonItems.getJSONObject(i);
                        contact = new Contact();
                        contact.setName(itemJson.getString("name"));
                        // The first letter is used for sorting and sections.
                        contact.setCityId(itemJson.getString("cityId"));
                        // A missing "name", "cityId" or "py" throws JSONException. That skips all
                        // remaining setup, including the location client, and only shows the
                        // server-error toast.
                        contact.setLetter(AppUtil.getFirstLetter(itemJson.getString("py")));
                        activity.cityList.add(contact);
                    }
                    Collections.sort(activity.cityList, activity.pinyinComparator);
                    activity.initListView();
                    activity.initLetterListView();
                    activity.letterListView.setVisibility(View.VISIBLE);
                    activity.locClient = new LocationClient(activity);
                    activity.locClient.a("YOUR_BAIDU_LOCATION_AK");
                    activity.locClient.b(activity.locListener);
                    activity.initLocation();
                    activity.locClient.d();
                    if (activity.locClient != null && activity.locClient.c()) {
                        activity.locClient.b();
                    } else
                    {
                        Log.d("LocSDK3", "locClient is null or not started");
                    }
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
