/*
 * Applies results posted by RecommendFriendLoadThread to the recommended-friends screen. A what-1
 * message carries a JSON array reply and the requested page under "count". Page 1 replaces the
 * list, later pages append, and the page counter then moves past the page just received. A what-1
 * reply that arrives while the activity is not resumed is dropped without changing any state. A
 * what-2 message reports a failed request and only tidies the UI.
 */
package com.zalbezo.activity.circle;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cn.ellazo.ToastUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

final class RecommendFriendHandler extends Handler {
	final RecommendFriendActivity activity;

	RecommendFriendHandler(final RecommendFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (activity.resumed == true) {
				Log.w("RecommendFriendActivity_feedback",
						msg.obj.toString());
				// Page 1 means a fresh load, as from pull-to-refresh, so the old rows are cleared
				// and the counter restarted before parsing.
				if (msg.getData().getString("count").equals("1")) {
					activity.friendList.clear();
					activity.page = 1;
				}
				try {
					final JSONArray array = new JSONArray(msg.obj.toString());
					final int count = array.length();
					for (int i = 0; i < count; i++) {
						// Each element becomes a map holding only the fields it has; the server's
						// nickName key is stored as nickname, the key the adapter reads.
						HashMap<String, Object> item = new HashMap<String, Object>();
						if (array.getJSONObject(i).has("uid")) {
							item.put("uid", array.getJSONObject(i).getString("uid"));
						}
						if (array.getJSONObject(i).has("avatar")) {
							item.put("avatar", array.getJSONObject(i).getString("avatar"));
						}
						if (array.getJSONObject(i).has("nickName")) {
							item.put("nickname", array.getJSONObject(i).getString("nickName"));
						}
						if (array.getJSONObject(i).has("sex")) {
							item.put("sex", array.getJSONObject(i).getString("sex"));
						}
						if (array.getJSONObject(i).has("blog")) {
							item.put("blog", array.getJSONObject(i).getString("blog"));
						}

						activity.friendList.add(item);
					}
					activity.adapter.notifyDataSetChanged();
					activity.progressLayout.setVisibility(View.GONE);
					activity.adapter.notifyDataSetChanged();
					// A short page means there is nothing more to load
					if (array.length() < 20) {
						activity.listView.loadMoreView.setVisibility(View.GONE);
						// If nothing was received at all, a toast tells the user no friends were
						// found; an empty later page just hides the footer.
						if (activity.friendList.size() == 0) {
							ToastUtil.showToast(activity, "暂时还没找到好友");
						}
					} else {
						activity.listView.loadMoreView.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showToast(activity, "服务器错误，请稍后再试");
					// A bad reply keeps page, so the same page is asked for again.
					activity.adapter.notifyDataSetChanged();
					activity.progressLayout.setVisibility(View.GONE);
					activity.listView.stopRefresh();
					activity.listView.stopLoadMore();
					break;
				}
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
				// Advanced only after a parsed reply: loading page "3" sets page to 4, so the next
				// load-more asks for 4.
				activity.page = Integer.parseInt(msg.getData()
						.getString("count")) + 1;
			}
			break;
		// Network failure or failed reconnect: stops both list indicators and shows the empty text
		// whether or not the activity is resumed, leaving page unchanged.
		case 2:
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.progressLayout.setVisibility(View.GONE);
			activity.emptyText.setVisibility(View.VISIBLE);
			ToastUtil.showToast(activity, "网络传输发生异常，请稍后再试");
			break;
		}
	}
}
