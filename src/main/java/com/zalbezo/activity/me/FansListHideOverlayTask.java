/*
 * Hides MyFansListActivity's overlayText by setting it GONE when run; it is meant to be posted
 * with a delay to the UI thread.
 */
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

    /**
     * The byte parameter is never read. This constructor only makes the private one reachable
     * within the package.
     */
    FansListHideOverlayTask(MyFansListActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void run() {
        this.activity.overlayText.setVisibility(View.GONE);
    }
}
