/*
 * Opens the detail screen for a tapped row of the all-feeds list. It reads that row's map from
 * activity.squareData, copies the map's fields into a Bundle and starts FeedProfileActivity for a
 * result with request code 2. The dynamic list's listener opens the same screen with code 3.
 */
package com.zalbezo.activity.messageboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class AllFeedsItemClickListener implements AdapterView.OnItemClickListener {
	final MessageboardActivity activity;
	AllFeedsItemClickListener(MessageboardActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent(activity,FeedProfileActivity.class);
    	Bundle bundle = new Bundle();
    	Log.w("MessageboardActivity_all", String.valueOf(position));
    	// the list has a header row, so item positions are offset by one
    	Map map = (Map)activity.squareData.get(position-1);
    	// The keys created, nickName, id, uid, goodCount and replyCount are copied without a
    	// check, so every row map must hold them as Strings, or this throws NullPointerException.
    	// The other keys are optional and are skipped when null.
    	bundle.putString("created", ((String)map.get("created")).toString());
    	bundle.putString("nickName", ((String)map.get("nickName")).toString());
    	bundle.putString("id", ((String)map.get("id")).toString());
    	bundle.putString("uid", ((String)map.get("uid")).toString());
    	if (map.get("content")!=null)
    		bundle.putString("content", ((String)map.get("content")).toString());
    	if (map.get("city")!=null)
    		bundle.putString("city", ((String)map.get("city")).toString());
    	if (map.get("file")!=null)
    		bundle.putString("file", ((String)map.get("file")).toString());
    	if (map.get("avatar")!=null)
    		bundle.putString("avatar", ((String)map.get("avatar")).toString());
    	if (map.get("sex")!=null)
    		bundle.putString("sex", ((String)map.get("sex")).toString());
    	if (map.get("zan")!=null)
    		bundle.putString("zan", ((String)map.get("zan")).toString());
    	bundle.putString("goodCount", ((String)map.get("goodCount")).toString());
    	bundle.putString("replyCount", ((String)map.get("replyCount")).toString());
    	// This stores the data index, not the list position. Tapping the first row under the
    	// header gives position 1 and stores 0.
    	bundle.putInt("position", position-1);
    	intent.putExtras(bundle);
    	activity.startActivityForResult(intent, 2);
	}
}
