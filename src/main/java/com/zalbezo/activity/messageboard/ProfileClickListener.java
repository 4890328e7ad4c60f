/*
 * Opens a user's profile screen when a row's avatar is clicked. The entry's uid and nickName are
 * passed as intent extras, along with avatar when present. uid and nickName are converted without
 * null checks, so every entry must carry both.
 */
package com.zalbezo.activity.messageboard;

import android.content.Intent;
import android.view.View;

import java.util.Map;

final class ProfileClickListener implements android.view.View.OnClickListener {

    private final int position;



    @Override
    public final void onClick(View view) {

        Intent intent = new Intent(adapter.context, PeopleInfoActivity.class);

        intent.putExtra("uid", ((Map) adapter.data.get(position)).get("uid").toString());

        intent.putExtra("nickName", ((Map) adapter.data.get(position)).get("nickName").toString());

        if (((Map) adapter.data.get(position)).get("avatar") != null)

            intent.putExtra("avatar", ((Map) adapter.data.get(position)).get("avatar").toString());

        adapter.context.startActivity(intent);

    }



    ProfileClickListener(FeedAdapter feedadapter, int i) {

        adapter = feedadapter;

        position = i;

    }



    final FeedAdapter adapter;

}
