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

/**
 * Applies results from background work to the feed detail screen, on the looper it was built with.
 */
final class FeedProfileHandler extends Handler{
	final FeedProfileActivity activity;
	private Context context;
	public FeedProfileHandler(FeedProfileActivity paramFeedProfileActivity,Looper paramLooper,Context mContext){
		super(paramLooper);
		activity=paramFeedProfileActivity;
		context = mContext;
	}
	public final void handleMessage(Message paramMessage)
	  {
	    super.handleMessage(paramMessage);
	    if (paramMessage == null)
	      return;
	    // Messages 1 and 4 only remove the progress header. Messages 4 and 5 also close the
	    // sending dialog.
	    switch (paramMessage.what)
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
	    // Message 5 means a comment was sent: show the server's message, then reload replies from
	    // page 1.
	    case 5:
	      this.activity.dialog.dismiss();
	      Log.w("FeedProfileActivity1", paramMessage.obj.toString());
	      try
	      {
		 JSONObject localJSONObject = new JSONObject(paramMessage.obj.toString());
		 ToastUtil.showToast(context, localJSONObject.getString("message"));
	        this.activity.loadReplies(this.activity.feedId, "1");
	        return;
	      }
	      catch (JSONException localJSONException2)
	      {
	        localJSONException2.printStackTrace();
	        return;
	      }
	    // Message 2 carries one page of replies. "count" holds the requested page index as a
	    // string.
	    case 2:
	      Log.w("FeedProfileActivity_feedback", paramMessage.obj.toString());
	      String str = paramMessage.getData().getString("count");
	      // Page "1" starts over, so earlier replies are dropped before the new ones are added.
	      if (str.equals("1"))
	      {
	        this.activity.page = 1;
	        this.activity.replies.clear();
	      }
	      try
	      {
	        JSONObject localJSONObject = new JSONObject(paramMessage.obj.toString());
	        JSONArray localJSONArray = localJSONObject.getJSONArray("feeds");
	        // replyCount counts the replies already shown plus this page's feeds array.
	        this.activity.replyCount = this.activity.replies.size() + localJSONArray.length();
	        int i = localJSONArray.length();
	        for (int j = 0; ; j++)
	        {
	          if (j >= i)
	          {
	        	if (localJSONObject.has("zanfeeds"))
	        	{
	        		JSONArray localJSONArray2 = localJSONObject.getJSONArray("zanfeeds");
	        		this.activity.goodCount = localJSONArray2.length();
	        		// Likers' nicknames are joined with commas. Entries without a nickname are
	        		// skipped.
	        		String str2 = "";
	        		for(int k = 0; k < this.activity.goodCount; k++){
	        			if (localJSONArray2.getJSONObject(k).has("nickName"))
	        	    	 {
	        	    		 if ("".equals(str2))
	        	    			 str2 = localJSONArray2.getJSONObject(k).getString("nickName");
	        	    		 else
	        	    			 str2 = str2 + "," + localJSONArray2.getJSONObject(k).getString("nickName");
	        	    	 } 
	        		}
	        		// When no liker has a nickname the praise row is hidden, but the count is
	        		// still set.
	        		if (!"".equals(str2))
	        		{
	        			this.activity.praiseText.setText(str2 + "觉得很赞");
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
	           	  this.activity.listView.footerView.setVisibility(0);
	            this.activity.listView.showLoadMore();
	            this.activity.listView.removeHeaderView(this.activity.progressLayout);
	            this.activity.editText.setText("");
	            // The next page follows the one just loaded, e.g. "2" gives page 3.
	            this.activity.page = (1 + Integer.parseInt(paramMessage.getData().getString("count")));
	            return;
	          }
	          HashMap localHashMap = new HashMap();
	          if (localJSONArray.getJSONObject(j).has("created"))
	            localHashMap.put("created", localJSONArray.getJSONObject(j).getString("created"));
	          if (localJSONArray.getJSONObject(j).has("content"))
	            localHashMap.put("content", localJSONArray.getJSONObject(j).getString("content"));
	          if (localJSONArray.getJSONObject(j).has("nickName"))
	            localHashMap.put("nickName", localJSONArray.getJSONObject(j).getString("nickName"));
	          if (localJSONArray.getJSONObject(j).has("uid"))
	            localHashMap.put("uid", String.valueOf(localJSONArray.getJSONObject(j).getInt("uid")));
	          if (localJSONArray.getJSONObject(j).has("avatar"))
	        	  localHashMap.put("avatar", localJSONArray.getJSONObject(j).getString("avatar"));
	          this.activity.replies.add(localHashMap);
	        }
	      }	     
	      catch (JSONException localJSONException1)
	      {
	        // Rows parsed before the failure stay in replies.
	        localJSONException1.printStackTrace();
	        this.activity.adapter.notifyDataSetChanged();
	        this.activity.listView.removeHeaderView(this.activity.progressLayout);
	        return;
	      }
	    }
	}
}
