/*
 * Applies the results of background work to the feed detail screen on the looper it is given. What
 * 1 only removes the progress header. What 4 also dismisses the comment dialog. What 5 dismisses
 * the dialog, shows the server's "message" and reloads replies from page "1". What 2 parses a page
 * of replies into activity.replies, updates the like and comment counts and advances
 * activity.page. Any other code is ignored.
 */
package com.zalbezo.activity.messageboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cn.ellazo.ToastUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedProfileHandler extends Handler{
	final FeedProfileActivity activity;
	private Context context;
	public FeedProfileHandler(FeedProfileActivity feedProfileActivity,Looper looper,Context context){
		super(looper);
		activity=feedProfileActivity;
		this.context = context;
	}
	public final void handleMessage(Message msg)
	  {
	    super.handleMessage(msg);
	    if (msg == null)
	      return;
	    switch (msg.what)
	    {
	    default:
	      return;
	    case 1:
	      this.activity.listView.removeHeaderView(this.activity.progressLayout);
	      return;
	    case 4:
	      this.activity.dialog.dismiss();
	      this.activity.listView.removeHeaderView(this.activity.progressLayout);
	      return;
	    case 5:
	      this.activity.dialog.dismiss();
	      Log.w("FeedProfileActivity1", msg.obj.toString());
	      try
	      {
		 JSONObject json = new JSONObject(msg.obj.toString());
		 // A reply without a "message" field throws JSONException, so the stack trace is printed
		 // and the replies are not reloaded.
		 ToastUtil.showToast(context, json.getString("message"));
	        this.activity.loadReplies(this.activity.feedId, "1");
	        return;
	      }
	      catch (JSONException e)
	      {
	        e.printStackTrace();
	        return;
	      }
	    case 2:
	      Log.w("FeedProfileActivity_feedback", msg.obj.toString());
	      // Every what 2 message must carry "count" in its data, or equals() throws
	      // NullPointerException.
	      String count = msg.getData().getString("count");
	      // Page "1" clears the replies first, so a refresh replaces the list and any other page
	      // appends to it.
	      if (count.equals("1"))
	      {
	        this.activity.page = 1;
	        this.activity.replies.clear();
	      }
	      try
	      {
	        JSONObject json = new JSONObject(msg.obj.toString());
	        JSONArray feeds = json.getJSONArray("feeds");
	        // replyCount counts the replies already shown plus this page's feeds array.
	        this.activity.replyCount = this.activity.replies.size() + feeds.length();
	        int i = feeds.length();
	        // The loop has no exit condition of its own. When j reaches the page length, the
	        // branch below updates the screen and returns, so all rows are added before the
	        // adapter is notified.
	        for (int j = 0; ; j++)
	        {
	          if (j >= i)
	          {
	        	if (json.has("zanfeeds"))
	        	{
	        		JSONArray likers = json.getJSONArray("zanfeeds");
	        		// goodCount is the length of zanfeeds, including entries without a nickName,
	        		// and it is updated only when the response has that array.
	        		this.activity.goodCount = likers.length();
	        		String likerNames = "";
	        		// Names are joined with commas in array order. For likers A and B the text
	        		// becomes "A,B" followed by the suffix. When no entry has a name, the praise
	        		// row is hidden.
	        		for(int k = 0; k < this.activity.goodCount; k++){
	        			if (likers.getJSONObject(k).has("nickName"))
	        	    	 {
	        	    		 if ("".equals(likerNames))
	        	    			 likerNames = likers.getJSONObject(k).getString("nickName");
	        	    		 else
	        	    			 likerNames = likerNames + "," + likers.getJSONObject(k).getString("nickName");
	        	    	 } 
	        		}
	        		if (!"".equals(likerNames))
	        		{
	        			this.activity.praiseText.setText(likerNames + "觉得很赞");
	        			this.activity.praiseGoneLayout.setVisibility(View.VISIBLE);
	        		} else
	        			this.activity.praiseGoneLayout.setVisibility(View.GONE);
	        		this.activity.praiseCountText.setText(this.activity.goodCount + "");
	        	}
	            this.activity.commentCountText.setText(""+this.activity.replyCount);
	            this.activity.adapter.notifyDataSetChanged();
	            // A page of fewer than 15 rows means there is no further page, so the load-more
	            // footer hides.
	            if (i<15)
	          	  this.activity.listView.footerView.setVisibility(View.GONE);
	            else
	           	  this.activity.listView.footerView.setVisibility(View.VISIBLE);
	            this.activity.listView.showLoadMore();
	            this.activity.listView.removeHeaderView(this.activity.progressLayout);
	            this.activity.editText.setText("");
	            // The next page is one past the page just loaded. For example, count "2" sets page
	            // to 3.
	            this.activity.page = (1 + Integer.parseInt(msg.getData().getString("count")));
	            return;
	          }
	          // Fields missing from a reply object are left out of its map. The uid is stored as
	          // the text of its int value.
	          HashMap reply = new HashMap();
	          if (feeds.getJSONObject(j).has("created"))
	            reply.put("created", feeds.getJSONObject(j).getString("created"));
	          if (feeds.getJSONObject(j).has("content"))
	            reply.put("content", feeds.getJSONObject(j).getString("content"));
	          if (feeds.getJSONObject(j).has("nickName"))
	            reply.put("nickName", feeds.getJSONObject(j).getString("nickName"));
	          if (feeds.getJSONObject(j).has("uid"))
	            reply.put("uid", String.valueOf(feeds.getJSONObject(j).getInt("uid")));
	          if (feeds.getJSONObject(j).has("avatar"))
	        	  reply.put("avatar", feeds.getJSONObject(j).getString("avatar"));
	          this.activity.replies.add(reply);
	        }
	      }	     
	      catch (JSONException e)
	      {
	        // Rows parsed before the failure stay in the list and are shown. The page counter and
	        // the counts are not changed.
	        e.printStackTrace();
	        this.activity.adapter.notifyDataSetChanged();
	        this.activity.listView.removeHeaderView(this.activity.progressLayout);
	        return;
	      }
	    }
	}
}
