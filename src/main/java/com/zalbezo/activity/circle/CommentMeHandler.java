/*
 * Merges pages of comment replies into the activity's items list and tracks the next page to load.
 * Page 1 replaces the list, later pages append, and a page under 15 rows hides the load-more
 * footer. Message what 2 shows the text in obj. After either case the refresh and load-more
 * indicators are stopped.
 */
package com.zalbezo.activity.circle;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cn.ellazo.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

final class CommentMeHandler extends Handler{

	final CommentMeActivity activity;

	CommentMeHandler(CommentMeActivity activity){
		this.activity=activity; 
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg != null){
			switch (msg.what) {
			case 1:
				Log.w("CommentMeActivity_feedback", msg.obj.toString());
				// count is the page index the load thread requested.
				int count=msg.getData().getInt("count");
				if(count==1){
					activity.items.clear();
					activity.page=1;
				}
				try{
					JSONArray resultArray=new JSONArray(msg.obj.toString());
					int length=resultArray.length();
					for(int i=0;i<length;i++){
						Map map=new HashMap();
						if(resultArray.getJSONObject(i).has("created")){
							map.put("created", resultArray.getJSONObject(i).getString("created"));
						}
						if(resultArray.getJSONObject(i).has("content")){
							map.put("content", resultArray.getJSONObject(i).getString("content"));
						}
						if(resultArray.getJSONObject(i).has("city")){
							map.put("city", resultArray.getJSONObject(i).getString("city"));
						}
						if(resultArray.getJSONObject(i).has("sex")){
							map.put("sex", resultArray.getJSONObject(i).getString("sex"));
						}
						// zan and uid are read as ints and stored as decimal strings, so every
						// stored value is a String. A non-numeric value throws into the catch.
						if(resultArray.getJSONObject(i).has("zan")){
							map.put("zan", String.valueOf(resultArray.getJSONObject(i).getInt("zan")));
						}
						if(resultArray.getJSONObject(i).has("nickName")){
							map.put("nickName", resultArray.getJSONObject(i).getString("nickName"));
						}
						if(resultArray.getJSONObject(i).has("myfeed")){
							map.put("myfeed", resultArray.getJSONObject(i).getString("myfeed"));
						}
						if(resultArray.getJSONObject(i).has("id")){
							map.put("id", resultArray.getJSONObject(i).getString("id"));
						}
						if(resultArray.getJSONObject(i).has("uid")){
							map.put("uid", String.valueOf(resultArray.getJSONObject(i).getInt("uid")));
						}
						if(resultArray.getJSONObject(i).has("avatar")){
							map.put("avatar", resultArray.getJSONObject(i).getString("avatar"));
						}
						if(resultArray.getJSONObject(i).has("myFile")){
							map.put("myFile", resultArray.getJSONObject(i).getString("myFile"));
						}
						activity.items.add(map);
					}
					activity.adapter.notifyDataSetChanged();
					// 15 matches the pageSize the load thread requests, so a shorter page means
					// there are no further pages.
					if(resultArray.length()<15){
						activity.refreshList.footerView.setVisibility(View.GONE);
						if(activity.items.size()==0){
							ToastUtil.showToast(activity.getApplicationContext(), "您还没有消息");
						}
					}else{
						activity.refreshList.footerView.setVisibility(View.VISIBLE);
					}
				}catch(JSONException e){
					e.printStackTrace();
					// A bad reply keeps page, so the same page is asked for again.
					activity.adapter.notifyDataSetChanged();
					// break leaves only the switch, so the indicators below are still stopped.
					break;
				}
				// For example after page 2 the next load-more requests page 3.
				activity.page=count+1;
				break;
			case 2:
				Toast.makeText(activity.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
			// Both are called whatever started the load, since a refresh and a load-more share
			// this handler.
			activity.refreshList.onRefreshComplete();
			activity.refreshList.onLoadMoreComplete();
		}
	}
}
