/*
 * Sends one like for the feed that FeedProfileActivity shows, then applies the reply on the UI
 * thread. doInBackground posts the feed id with the session id and, when the reply reports an
 * expired session, reconnects and posts once more. onPostExecute parses the JSON reply, raises the
 * count in praiseCountText, puts the user's nickname into the names row, switches the praise image
 * to its red drawable and calls refreshPraiseState. The task keeps no state of its own and reads
 * and writes the activity's fields directly.
 */
package com.zalbezo.activity.messageboard;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;
import com.cn.ellazo.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one like for the shown feed and, on success, updates the like count and names.
 */
final class FeedProfilePraiseTask extends AsyncTask<Object, Object, String> {
	/**
	 * The activity whose feedId, prefs, infoPrefs, username and views this task reads and updates.
	 */
	final FeedProfileActivity activity;

	FeedProfilePraiseTask(FeedProfileActivity activity) {
		this.activity = activity;
	}


	@Override
	protected final String doInBackground(Object... params) {
		Map map = new HashMap<String, String>();
	    // Posts a single like (goodCount "1") against this feed's id.
	    map.put("goodCount", "1");
	    map.put("pid", this.activity.feedId);
	    // The session id comes from prefs, and an empty string is sent when none is stored.
	    String str = HttpUtil.post(ApiUrls.getInstance().getFeedNoPicSaveUrl(), map, this.activity.prefs.getString("sessionid", ""));
	    // "-1" means the session expired: reconnect and retry once
	    if ((str != null) && (str.equals("-1")))
	    {
	    	// If reconnecting does not return "1", this gives up with null, which onPostExecute
	    	// ignores.
	    	if ((this.activity.reconnect() == null) || (!this.activity.reconnect().equals("1"))) return null;
	    	// sessionid is read from prefs again rather than reused, so any value reconnect stored
	    	// is the one sent.
	    	str = HttpUtil.post(ApiUrls.getInstance().getFeedNoPicSaveUrl(), map, this.activity.prefs.getString("sessionid", ""));
	    }
		// Returns the raw reply, or null when the post gave none; a second "-1" after the retry is
		// passed on unchanged.
		return str;	
		}

	@Override
	protected final void onCancelled() {
	}

	@Override
	protected final void onPostExecute(String result) {
		try{	
		if(result!=null){
			Log.w("FeedProfileActivity_feedback_zan",result);
			// A reply that is not a JSON object, such as a second "-1", throws here and reaches
			// the catch below without changing any view.
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.has("status")){
				// Only a JSON string "1" matches. A numeric status parses to an Integer and does
				// not match.
				if (jsonObj.get("status").equals("1"))
				{
					// The new count is derived from the number on screen, e.g. "4" becomes 5.
					this.activity.goodCount = (1 + Integer.parseInt(this.activity.praiseCountText.getText().toString()));
					this.activity.praiseCountText.setText(this.activity.goodCount+"");
					// If names are already shown, the user's nickname is prepended with a comma.
					// An empty row gets the nickname plus the suffix.
					if (!this.activity.praiseText.getText().toString().equals(""))
					{
					      // The nickname is looked up in infoPrefs under the current username;
					      // when it has none, the names row is left as it was.
					      if (this.activity.infoPrefs.getInfo(this.activity.username).get("nickName")!=null)
					    		  	this.activity.praiseText.setText(this.activity.infoPrefs.getInfo(this.activity.username).get("nickName").toString()+","+this.activity.praiseText.getText().toString());
				    }else 
				    	{
				    		if (this.activity.infoPrefs.getInfo(this.activity.username).get("nickName")!=null)
				    		{
				    			this.activity.praiseText.setText(this.activity.infoPrefs.getInfo(this.activity.username).get("nickName").toString()+"觉得很赞");
				    			// The names row is made visible only on this branch, where it was
				    			// empty before.
				    			this.activity.praiseGoneLayout.setVisibility(View.VISIBLE);
				    		}
				    	}
					this.activity.praiseImage.setImageResource(R.drawable.listitem_feed_praise_red);
					activity.refreshPraiseState();
			    }
			  // The server message is shown whenever status is present, whether or not the like
			  // succeeded.
			  ToastUtil.showToast(activity, new JSONObject(result).getString("message"));
			}
		}
		}catch (JSONException e) {
			// A JSON error is only printed, and no toast is shown then.
			e.printStackTrace();
		}		
	}
	@Override
	protected final void onPreExecute() {}
	@Override
	protected final void onProgressUpdate(Object... values) {}
}
