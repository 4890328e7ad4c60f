/*
 * Turns the friend-list reply into sorted friend maps and rebuilds the list adapter, or shows the
 * empty text when the request failed. Replies with what 1 are dropped while the activity's resumed
 * flag is false.
 */
package com.zalbezo.activity.circle;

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

final class CircleFriendHandler extends Handler {

	final CircleFriendChatActivity activity;

	CircleFriendHandler(CircleFriendChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (activity.resumed) {
				try {
					Log.w("CircleFriendChatActivity_feedback",
							msg.obj.toString());
					JSONArray resultArray = new JSONArray(msg.obj.toString());
					int size = resultArray.length();
					// friends is cleared before parsing, so an empty array leaves the list empty
					// and hides the loading and alpha index views.
					activity.friends.clear();
					if (size == 0) {
						ToastUtil.showToast(activity, "您还没有关注对象，您可以到留言板关注好友");
						activity.adapter.notifyDataSetChanged();
						activity.loadingLayout.setVisibility(View.GONE);
						activity.alphaView.setVisibility(View.GONE);
						return;
					}
					for (int i = 0; i < size; i++) {
						Map map = new HashMap();
						// uid, nickname and py are required, and a missing one throws into the
						// catch. avatar is optional, and alpha is the first letter of py.
						map.put("uid",resultArray.getJSONObject(i).getString("uid"));
						if(resultArray.getJSONObject(i).has("avatar")){
							map.put("avatar",resultArray.getJSONObject(i).getString("avatar"));
						}
						map.put("nickname",resultArray.getJSONObject(i).getString("nickname"));
						map.put("alpha",AppUtil.getFirstLetter(resultArray.getJSONObject(i).getString("py")));
						activity.friends.add(map);
					}
					Collections.sort(activity.friends, activity.indexHelper);
					// A new adapter indexes the first row of each letter in the sorted list.
					activity.adapter = new CircleFriendAdapter(activity);
					activity.listView.setAdapter(activity.adapter);
					activity.loadingLayout.setVisibility(View.GONE);
				} catch (JSONException ex) {
					ex.printStackTrace();
					ToastUtil.showToast(activity, "服务器异常，请稍后再试");
					activity.adapter.notifyDataSetChanged();
					activity.loadingLayout.setVisibility(View.GONE);
				}
			}
			break;
		// what 2 means the request failed; the friends list is left as it was.
		case 2:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.emptyText.setVisibility(View.VISIBLE);
			break;
		}
	}
}
