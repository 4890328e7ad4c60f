/*
 * Hides MyFriendsListActivity's overlayText by setting it GONE when run; it is meant to be posted
 * with a delay to the UI thread.
 */
package com.zalbezo.activity.me;

import android.view.View;

/**
 * Hides the activity's overlay text. It touches a view, so it must run on the UI thread.
 */
final class FriendsListHideOverlayTask implements Runnable {

    final MyFriendsListActivity activity;

    private FriendsListHideOverlayTask(MyFriendsListActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter is never read. This constructor only exposes the private one to other
     * classes in the package.
     */
    FriendsListHideOverlayTask(MyFriendsListActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void run() {
        this.activity.overlayText.setVisibility(View.GONE);
    }
}
