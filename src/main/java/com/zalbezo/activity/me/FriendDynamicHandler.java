/*
 * Runs on the given looper and turns results posted by the feed screen's background work into UI
 * changes. A `what` of 1 reports a load error, 2 delivers one page of feed JSON, 3 delivers the
 * result of a delete, and 4 reports a delete error. Every message is dropped while the activity's
 * `resumed` flag is false. Loaded entries go into `activity.dynamics` as string maps, which the
 * adapter then renders.
 */
package com.zalbezo.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;

import com.cn.ellazo.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendDynamicHandler extends Handler {

	final FriendDynamicActivity activity;
	private Context context;
	
	public FriendDynamicHandler(FriendDynamicActivity activity,Looper loop,Context context)
	{
		super(loop);
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// While the activity is not resumed, messages are ignored, so neither the toast nor the
		// list update happens.
		if(msg != null && activity.resumed)
			switch(msg.what)
			{
			case 1: 
				ToastUtil.showToast(context, msg.obj.toString());
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
				break;
			case 2: 
				Log.w("FriendDynamicActivity_feedback", msg.obj.toString());
				// A page count of "1" means a fresh load, so existing entries are cleared before
				// the new ones are appended.
				if(msg.getData().getString("count").equals("1"))
				{
					activity.dynamics.clear();
					activity.page = 1;
				}
				try {
					JSONArray js = new JSONArray(msg.obj.toString());
					// "created", "nickName", "id", "uid", "goodCount" and "replyCount" are read
					// without a has() check. If any is missing, a JSONException ends the loop, and
					// the entries already added stay in the list.
					for(int i=0,len=js.length(); i<len; i++)
					{
						Map item = new HashMap();
						item.put("created",js.getJSONObject(i).getString("created"));
						if(js.getJSONObject(i).has("content"))
							item.put("content", js.getJSONObject(i).getString("content"));
						else item.put("content", "");
						if(js.getJSONObject(i).has("city"))
							item.put("city",js.getJSONObject(i).getString("city"));
						if(js.getJSONObject(i).has("sex"))
							item.put("sex",js.getJSONObject(i).getString("sex"));
						if(js.getJSONObject(i).has("zan"))
							item.put("zan",String.valueOf(js.getJSONObject(i).getInt("zan")));
						item.put("nickName", js.getJSONObject(i).getString("nickName"));
						item.put("id", js.getJSONObject(i).getString("id"));
						item.put("uid",String.valueOf(js.getJSONObject(i).getInt("uid")));
						if(js.getJSONObject(i).has("zan"))
							item.put("zan",String.valueOf(js.getJSONObject(i).getInt("zan")));
						item.put("goodCount",String.valueOf(js.getJSONObject(i).getInt("goodCount")));
						item.put("replyCount", String.valueOf(js.getJSONObject(i).getInt("replyCount")));
						if(js.getJSONObject(i).has("avatar"))
							item.put("avatar", js.getJSONObject(i).getString("avatar"));
						if(js.getJSONObject(i).has("file"))
						{
							item.put("file", js.getJSONObject(i).getString("file"));
							Log.w("hasfile",js.getJSONObject(i).getString("file"));
						}
						activity.dynamics.add(item);
					}
					activity.adapter.notifyDataSetChanged();
					// Fewer than 15 entries marks the last page. For example, 7 entries hide the
					// load-more footer, and 15 entries keep it visible.
					if(js.length() < 15) {
						activity.listView.footerView.setVisibility(LinearLayout.GONE);
						if(activity.dynamics.size() == 0)
							ToastUtil.showToast(context, "你还没有发布过动态，去发布几条吧");
					}
					else activity.listView.footerView.setVisibility(LinearLayout.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
					activity.adapter.notifyDataSetChanged();
				}
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
				// Runs even after a parse failure. A count of "3" sets page to 4.
				activity.page = Integer.parseInt(msg.getData().getString("count")) + 1;
				break;
			case 3: 
				// The loading dialog is dismissed before parsing, so it closes even when the JSON
				// is invalid.
				activity.loadingDialog.dialog.dismiss();
				try {
					JSONObject js = new JSONObject(msg.obj.toString());
					if(js.has("status") && js.getString("status").equals("1"))
					{
						ToastUtil.showToast(context, "删除成功");
						Bundle bundle = msg.getData();
						// getInt returns an int, so this calls remove(int) and removes the entry
						// at that list index rather than matching by value.
						activity.dynamics.remove(bundle.getInt("id"));
						activity.adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 4: 
				activity.loadingDialog.dialog.dismiss();
				ToastUtil.showToast(context, msg.obj.toString());break;
			}
	}
}
