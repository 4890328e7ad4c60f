/*
 * Turns search replies posted to the main thread into rows of the activity's result list, and
 * drives its progress, empty and load-more views. Message what 1 carries the reply JSON in obj and
 * the requested page number as the string "count" in its data bundle. Message what 2 carries an
 * error text. Each page of the "data" array is appended to resultList, and pageIndex moves to the
 * next page so the following load asks for it.
 */
package com.zalbezo.activity.search;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cn.ellazo.ToastUtil;

final class FinalSearchResultHandler extends Handler {
  final MfsSearchResultFinalActivity activity;
  
  FinalSearchResultHandler(MfsSearchResultFinalActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    // These run for every message, including unknown what values, so a finished request always
    // hides the spinner and re-arms load more.
    activity.progressLayout.setVisibility(View.GONE);
    activity.resultListView.showLoadMore();
    switch (msg.what) {
    default:
      break;
    case 2:
      // The error is toasted only while the activity is resumed, but the empty view is shown
      // either way.
      if (activity.resumed)
        ToastUtil.showToast(activity, msg.obj.toString()); 
      activity.emptyLayout.setVisibility(View.VISIBLE);
      break;
    case 1:
      try {
        Log.w("MfsSearchResultActivity_feedback", msg.obj.toString());
        JSONObject json = new JSONObject(msg.obj.toString());
        // page "1" starts a new result list
        if (msg.getData().getString("count").equals("1")) {
          activity.resultList.clear();
          activity.pageIndex = 1;
        } 
        if (json.has("inquiry"))
          activity.editor.putString("inquiry", json.getString("inquiry")); 
        if (json.has("onlineuser"))
          activity.editor.putString("onlineuser", json.getString("onlineuser")); 
        activity.editor.commit();
        // "data" is read as a string and parsed again; a reply without it throws JSONException,
        // lands in the catch below and leaves pageIndex unchanged.
        JSONArray dataArray = new JSONArray(json.getString("data"));
        int length = dataArray.length();
        for (int i = 0; i < length; i++) {
          Map map = new HashMap();
          JSONObject itemJson = new JSONObject(dataArray.getString(i));
          // These six keys are required. If one is missing, the method throws, and rows already
          // added from this page stay in resultList without the adapter being notified.
          map.put("id", itemJson.getString("id"));
          map.put("product", itemJson.getString("product"));
          map.put("price", itemJson.getString("price"));
          map.put("measuring", itemJson.getString("measuring"));
          map.put("format", itemJson.getString("format"));
          map.put("zan", itemJson.getString("zan"));
          // Optional keys get defaults: date becomes "" and goodCount becomes "0". City is left
          // out of the map entirely when absent.
          if (itemJson.has("date")) {
            map.put("date", itemJson.getString("date"));
          } else {
            map.put("date", "");
          } 
          if (itemJson.has("goodCount")) {
            map.put("goodCount", itemJson.getString("goodCount"));
          } else {
            map.put("goodCount", "0");
          } 
          if (itemJson.has("city"))
            map.put("city", itemJson.getString("city")); 
          activity.resultList.add(map);
        } 
        activity.resultAdapter.notifyDataSetChanged();
        activity.resultListView.setVisibility(View.VISIBLE);
        if (activity.resultList.size() <= 0) {
          activity.emptyLayout.setVisibility(View.VISIBLE);
        } else {
          activity.emptyLayout.setVisibility(View.GONE);
        } 
        // a page shorter than the page size means there is nothing more to load
        if (dataArray.length() < 20) {
          activity.resultListView.footerView.setVisibility(View.GONE);
        } else {
          activity.resultListView.footerView.setVisibility(View.VISIBLE);
        } 
        // Example: a reply for count "1" clears the list, then sets pageIndex to 2, so the next
        // load asks for page 2.
        activity.pageIndex = Integer.parseInt(msg.getData().getString("count")) + 1;
      } catch (JSONException e) {
        e.printStackTrace();
        if (activity.resumed)
          ToastUtil.showToast(activity, "对不起，没有查到相关的材料"); 
      } 
      break;
    } 
  }
}
