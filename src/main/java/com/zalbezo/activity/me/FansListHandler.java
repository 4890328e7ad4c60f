/*
 * Applies the fetch thread's result on the handler's thread. For what 1, and only while the
 * activity's resumed flag is set, the reply is parsed as a JSON array. items is then cleared and
 * rebuilt with one map per element, sorted with the activity's dataHelper comparator, and passed
 * to the adapter. For what 2, the progress layout is hidden and the empty text shown, and other
 * codes are ignored.
 */
package com.zalbezo.activity.me;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cn.ellazo.AppUtil;
import com.cn.ellazo.ToastUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

final class FansListHandler extends Handler {
    final MyFansListActivity activity;

    FansListHandler(MyFansListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        case 1:
            // If the activity is not resumed, the reply is discarded and items keeps its earlier
            // rows.
            if (this.activity.resumed) {
                try {
                    Log.w("MyFansListActivity_feedback", message.obj.toString());
                    JSONArray jsonArray = new JSONArray(message.obj.toString());
                    // items is cleared only after the text has parsed as an array. Text that is
                    // not an array throws before this, so the catch block redraws the old rows.
                    this.activity.items.clear();
                    // An empty array shows a toast, hides the progress and letter views, and
                    // returns without building rows.
                    if (jsonArray.length() == 0) {
                        ToastUtil.showToast(this.activity, "你还没有粉丝，去活跃一下吧");
                        this.activity.progressLayout.setVisibility(View.GONE);
                        this.activity.alphaView.setVisibility(View.GONE);
                        return;
                    }
                    int i;
                    int length = jsonArray.length();
                    for (i = 0; i < length; i++) {
                        Map row = new HashMap();
                        // getString throws JSONException when uid, nickname or py is missing.
                        // avatar is copied only when present, so readers of the row check it for
                        // null. alpha is the first letter taken from py.
                        row.put("uid", jsonArray.getJSONObject(i).getString("uid"));
                        if (jsonArray.getJSONObject(i).has("avatar")) {
                            row.put("avatar", jsonArray.getJSONObject(i).getString("avatar"));
                        }
                        row.put("nickname", jsonArray.getJSONObject(i).getString("nickname"));
                        row.put("alpha", AppUtil.getFirstLetter(jsonArray.getJSONObject(i).getString("py")));
                        this.activity.items.add(row);
                    }
                    // Sorting has to come before notifyDataSetChanged, since the adapter's letter
                    // index and headers expect rows with the same alpha to be adjacent.
                    Collections.sort(this.activity.items, this.activity.dataHelper);
                    this.activity.adapter.notifyDataSetChanged();
                    this.activity.progressLayout.setVisibility(View.GONE);
                    return;
                } catch (JSONException e) {
                    // Reached on malformed text or a missing required field. Rows added before the
                    // failure stay in items, unsorted, and are shown.
                    e.printStackTrace();
                    ToastUtil.showToast(this.activity, "服务器异常，请稍后再试");
                    this.activity.adapter.notifyDataSetChanged();
                    this.activity.progressLayout.setVisibility(View.GONE);
                    return;
                }
            }
            return;
        case 2:
            this.activity.progressLayout.setVisibility(View.GONE);
            this.activity.emptyText.setVisibility(View.VISIBLE);
            return;
        default:
            return;
        }
    }
}
