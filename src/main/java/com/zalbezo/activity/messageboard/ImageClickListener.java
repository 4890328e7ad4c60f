/*
 * Opens a full-size image screen for one feed entry's attached file. The entry's "file" path is
 * passed in a Bundle and the screen is started from the adapter's context. FeedAdapter attaches
 * this listener only to rows whose entry has a "file" value.
 */
package com.zalbezo.activity.messageboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.Map;

final class ImageClickListener implements android.view.View.OnClickListener {


    final FeedAdapter adapter;

    private final int position;



    @Override
    public final void onClick(View view) {

        Log.w("wokankanfile", ((Map) adapter.data.get(position)).get("file").toString());

        Intent intent = new Intent(adapter.context, BigHeadActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("file", ((Map) adapter.data.get(position)).get("file").toString());

        intent.putExtras(bundle);

        adapter.context.startActivity(intent);

    }



    ImageClickListener(FeedAdapter feedadapter, int i) {

        adapter = feedadapter;

        position = i;

    }

}
