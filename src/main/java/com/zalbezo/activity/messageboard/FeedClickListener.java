/*
 * Opens the detail screen for one feed entry when its reply area is clicked. The entry's fields
 * are copied from the adapter's data into a Bundle. created, nickName, id, uid, goodCount and
 * replyCount are always copied, the optional fields only when present, and then the row position
 * is added. The request code depends on the adapter's sourceType, so the activity can tell which
 * list a result belongs to.
 */
package com.zalbezo.activity.messageboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.Map;

final class FeedClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.activity, FeedProfileActivity.class);
        Bundle bundle = new Bundle();
        Log.w("MessageboardActivity_all", String.valueOf(position));
        // These keys are converted with toString and no null check, so the entry must contain them
        // or the click throws.
        bundle.putString("created", ((Map) adapter.data.get(position)).get("created").toString());
        bundle.putString("nickName", ((Map) adapter.data.get(position)).get("nickName").toString());
        bundle.putString("id", ((Map) adapter.data.get(position)).get("id").toString());
        bundle.putString("uid", ((Map) adapter.data.get(position)).get("uid").toString());
        // Content is passed only when it is present and not empty, and the cast requires it to be
        // a String.
        if ((((Map) adapter.data.get(position)).get("content") != null) && (!((String) ((Map) adapter.data.get(position)).get("content")).equals(""))) {
            bundle.putString("content", ((Map) adapter.data.get(position)).get("content").toString());
        }

        if (((Map) adapter.data.get(position)).get("city") != null) {
            bundle.putString("city", ((Map) adapter.data.get(position)).get("city").toString());
        }
        if (((Map) adapter.data.get(position)).get("file") != null) {
            bundle.putString("file", ((Map) adapter.data.get(position)).get("file").toString());
        }
        if (((Map) adapter.data.get(position)).get("avatar") != null) {
            bundle.putString("avatar", ((Map) adapter.data.get(position)).get("avatar").toString());
        }
        if (((Map) adapter.data.get(position)).get("sex") != null) {
            bundle.putString("sex", ((Map) adapter.data.get(position)).get("sex").toString());
        }
        if (((Map) adapter.data.get(position)).get("zan") != null) {
            bundle.putString("zan", ((Map) adapter.data.get(position)).get("zan").toString());
        }
        bundle.putString("goodCount", ((Map) adapter.data.get(position)).get("goodCount").toString());
        bundle.putString("replyCount", ((Map) adapter.data.get(position)).get("replyCount").toString());
        // Lets the returned result be matched to the row at this index in data.
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        // sourceType 1 uses request code 2 and 2 uses 3; any other value builds the intent but
        // starts nothing.
        if (adapter.sourceType == 1)
            adapter.activity.startActivityForResult(intent, 2);
        else if (adapter.sourceType == 2)
            adapter.activity.startActivityForResult(intent, 3);
    }

    FeedClickListener(FeedAdapter feedadapter, int i) {
        adapter = feedadapter;
        position = i;
    }

    final FeedAdapter adapter;
    /**
     * Index into data at bind time.
     */
    private final int position;
}
