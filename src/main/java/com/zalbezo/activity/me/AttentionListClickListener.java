/*
 * Handles clicks on views tagged with an Integer. Tag 1 closes the activity with finish(), and any
 * other value is ignored. A view without an Integer tag would fail the cast.
 */
package com.zalbezo.activity.me;

import android.view.View;

final class AttentionListClickListener implements View.OnClickListener {

    final MyattentionListActivity activity;

    AttentionListClickListener(MyattentionListActivity activity) {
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
