/*
 * Runs on the activity's thread and turns QuietAttentionLoadThread results into list rows. Message
 * 1 carries the JSON array text. It is parsed into maps with uid, optional avatar, nickname and a
 * first-letter alpha, sorted with dataHelper, and pushed through the adapter, which rebuilds
 * letterPositions. Message 2 means the request failed and shows the empty text.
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

/**
 * 悄悄关注列表handler
 */
final class QuietAttentionListHandler extends Handler {
	final MyquiteattentionListActivity activity;
	
	QuietAttentionListHandler(MyquiteattentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// Results that arrive while the activity is not resumed are dropped; the list and the
			// progress view stay as they were.
			if (activity.resumed) {
				try {
					Log.w("CircleFriendChatActivity_feedback", msg.obj.toString());
					JSONArray jsonArray = new JSONArray(msg.obj.toString());
					// The list is cleared before parsing so that a reload replaces the rows rather
					// than appending to them.
					activity.items.clear();
					// For an empty array the adapter is not notified, and the sidebar is hidden
					// because no letters exist.
					if (jsonArray.length() == 0) {
						ToastUtil.showToast(activity, "您还没有关注对象，您可以到留言板关注好友");
						activity.progressLayout.setVisibility(View.GONE);
						activity.alphaView.setVisibility(View.GONE);
					} else {
						for (int i = 0, count = jsonArray.length(); i < count; i++) {
							Map<String, String> item = new HashMap<String, String>();
							item.put("uid", jsonArray.getJSONObject(i).getString("uid"));
							if (jsonArray.getJSONObject(i).has("avatar")) {
								item.put("avatar", jsonArray.getJSONObject(i).getString("avatar"));
							}
							item.put("nickname", jsonArray.getJSONObject(i).getString("nickname"));
							// alpha is the first letter taken from the "py" field; the adapter and
							// the sidebar group rows by it.
							item.put("alpha", AppUtil.getFirstLetter(jsonArray.getJSONObject(i).getString("py")));
							activity.items.add(item);
						}
						// Sorting must happen before notifyDataSetChanged, because the adapter
						// computes letter start positions from the current order.
						Collections.sort(activity.items, activity.dataHelper);
						activity.adapter.notifyDataSetChanged();
						activity.progressLayout.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showToast(activity, "服务器异常，请稍后再试");
					activity.adapter.notifyDataSetChanged();
					activity.progressLayout.setVisibility(View.GONE);
				}
			}
			break;
		case 2:
			activity.progressLayout.setVisibility(View.GONE);
			activity.emptyText.setVisibility(View.VISIBLE);
			break;
		}
	}
}
