/*
 * Receives the blacklist load result on the handler's thread and rebuilds
 * MyBadManListActivity.items from it. What 1 carries a JSON array string. Each element becomes a
 * map of uid, nickname, an optional avatar, and alpha, which is the first letter of its py field.
 * The rows are then sorted with the activity's dataHelper comparator and the adapter is refreshed.
 * What 2 hides the progress overlay and shows the empty text.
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

final class MyBadManHandler extends Handler
{

    final MyBadManListActivity activity;

    MyBadManHandler(MyBadManListActivity mybadmanlistactivity)
    {
        activity = mybadmanlistactivity;
    }

    @Override
	public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
        default:
            break;

        case 1:
            // A result that arrives while the activity is not resumed is dropped. The items and
            // the overlays are left as they were, including the visible progress overlay.
            if(!activity.resumed)
                break;
            try
            {
                Log.w("MyBadManListActivity_feedback", msg.obj.toString());
                JSONArray jsonarray = new JSONArray(msg.obj.toString());
                // Cleared before parsing, so a reload replaces the list instead of appending. If
                // parsing fails partway, the rows added so far remain and are displayed.
                activity.items.clear();
                // An empty array empties the list, shows a toast and hides the overlays.
                if(jsonarray.length() == 0)
                {
                	activity.adapter.notifyDataSetChanged();
                	ToastUtil.showToast(activity, "您没有设置黑名单");
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.alphaView.setVisibility(View.GONE);
                    break;
                }
                int j = jsonarray.length();
                for (int i = 0; i < j; i++) {
                	Map<String, String> row = new HashMap<String, String>();
                    row.put("uid", jsonarray.getJSONObject(i).getString("uid"));
        			if(jsonarray.getJSONObject(i).has("avatar"))
        				row.put("avatar", jsonarray.getJSONObject(i).getString("avatar"));
        			row.put("nickname", jsonarray.getJSONObject(i).getString("nickname"));
        			row.put("alpha", AppUtil.getFirstLetter(jsonarray.getJSONObject(i).getString("py")));
        			activity.items.add(row);
				}
                // The sort must run before notifyDataSetChanged, because the adapter's letter
                // headers and letterPositions assume rows are grouped by alpha.
                Collections.sort(activity.items,activity.dataHelper);
                activity.adapter.notifyDataSetChanged();
                activity.progressLayout.setVisibility(View.GONE);
            }
            catch(JSONException jsonexception)
            {
                // Reached on malformed JSON, or when an element lacks uid, nickname or py, since
                // getString throws for a missing key.
                jsonexception.printStackTrace();
                ToastUtil.showToast(activity, "服务器异常，请稍后再试"); 
                activity.adapter.notifyDataSetChanged();
                activity.progressLayout.setVisibility(View.GONE);
            }
            break;

        case 2:
            activity.progressLayout.setVisibility(View.GONE);
            activity.emptyText.setVisibility(View.VISIBLE);
            break;
        }
    }
}
