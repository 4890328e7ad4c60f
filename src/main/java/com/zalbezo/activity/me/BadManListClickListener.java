/*
 * Finishes the activity when a view tagged with Integer 1 is clicked, and other Integer tags do
 * nothing. The tag must be an Integer, or the cast fails.
 */
package com.zalbezo.activity.me;

import android.view.View;

final class BadManListClickListener implements View.OnClickListener {

    final MyBadManListActivity activity;

    BadManListClickListener(MyBadManListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (((Integer) view.getTag()).intValue()) {
        case 1:
            this.activity.finish();
            break;
        }
    }
}
