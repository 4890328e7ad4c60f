/*
 * Opens PeopleInfoActivity for the tapped blacklist row. It passes the row's uid and nickname and,
 * only when the row has one, its avatar path.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalbezo.activity.messageboard.PeopleInfoActivity;

import java.util.Map;

final class MyBadManItemClickListener implements AdapterView.OnItemClickListener{

    final MyBadManListActivity activity;

    MyBadManItemClickListener(MyBadManListActivity mybadmanlistactivity)
    {
        activity = mybadmanlistactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        	// Position i indexes activity.items directly, which is the same list the adapter
        	// serves in the same order.
        	Map<String,String> map = (Map<String,String>)activity.items.get(i);
        	Intent intent = new Intent(activity, PeopleInfoActivity.class);
        	intent.putExtra("uid", map.get("uid").toString());
        	// The extra key is "nickName" with a capital N, while the row key is "nickname". The
        	// extra key must match what PeopleInfoActivity reads.
        	intent.putExtra("nickName", map.get("nickname").toString());
        	if(map.get("avatar")!=null)
        		intent.putExtra("avatar", map.get("avatar").toString());
            activity.startActivity(intent);
		
    }
}
