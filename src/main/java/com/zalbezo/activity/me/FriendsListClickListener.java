/*
 * Reacts to clicks on Integer-tagged views. Tag 1 finishes the activity, and every other value
 * does nothing. A non-Integer tag would fail the cast.
 */
package com.zalbezo.activity.me;

import android.view.View;

final class FriendsListClickListener implements View.OnClickListener {

    final MyFriendsListActivity activity;

    FriendsListClickListener(MyFriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (((Integer) view.getTag()).intValue()) {
        case 1:
            this.activity.finish();
            return;
        default:
            return;
        }
    }
}
