package com.zalbezo.activity.me;

import android.view.View;

/**
 * Hides the activity's overlay text. It touches a view, so it must run on the UI thread.
 */
final class AttentionListHideOverlayTask implements Runnable {

    final MyattentionListActivity activity;

    private AttentionListHideOverlayTask(MyattentionListActivity myattentionListActivity) {
        this.activity = myattentionListActivity;
    }

    AttentionListHideOverlayTask(MyattentionListActivity myattentionListActivity, byte b) {
        this(myattentionListActivity);
    }

    @Override
    public final void run() {
        this.activity.overlayText.setVisibility(View.GONE);
    }
}
