package com.zalbezo.activity.me;

import android.view.View;

/**
 * Hides the activity's overlay text. It touches a view, so it must run on the UI thread.
 */
final class FriendsListHideProgressTask implements Runnable {

    final MyFriendsListActivity activity;

    private FriendsListHideProgressTask(MyFriendsListActivity myFriendsListActivity) {
        this.activity = myFriendsListActivity;
    }

    FriendsListHideProgressTask(MyFriendsListActivity myFriendsListActivity, byte b) {
        this(myFriendsListActivity);
    }

    @Override
    public final void run() {
        this.activity.overlayText.setVisibility(View.GONE);
    }
}
