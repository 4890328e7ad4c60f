/*
 * Click listener that calls finish() on NavigationActivity, whichever view was clicked.
 */
package com.zalbezo.activity.search;

import android.view.View;
import android.view.View.OnClickListener;

final class NavigationCloseListener implements OnClickListener {
    final NavigationActivity activity;

    NavigationCloseListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
