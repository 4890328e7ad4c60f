package com.zalbezo.activity.me;

import android.view.View;

/**
 * Hides the activity's overlay text. It touches a view, so it must run on the UI thread.
 */
final class FansListHideOverlayTask implements Runnable {

    final MyFansListActivity activity;

    private FansListHideOverlayTask(MyFansListActivity activity) {
        this.activity = activity;
    }

    FansListHideOverlayTask(MyFansListActivity myFansListActivity, byte b) {
        this(myFansListActivity);
    }

    @Override
    public final void run() {
        this.activity.overlayText.setVisibility(View.GONE);
    }
}
