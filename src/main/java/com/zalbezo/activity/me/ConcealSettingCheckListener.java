/*
 * Saves two per-user switches through the activity's preferences editor. Tag 0 writes allowsearch
 * and tag 1 writes allowrecommand, each key suffixed with the activity's username so that
 * different users keep separate values. Every change is committed at once, and other tags are
 * ignored.
 */
package com.zalbezo.activity.me;

import android.widget.CompoundButton;

final class ConcealSettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ConcealSettingActivity activity;

    ConcealSettingCheckListener(ConcealSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (((Integer) compoundButton.getTag()).intValue()) {
        case 0:
            this.activity.editor.putBoolean("allowsearch" + this.activity.username, z);
            // commit() writes synchronously on the calling thread before returning.
            this.activity.editor.commit();
            return;
        case 1:
            this.activity.editor.putBoolean("allowrecommand" + this.activity.username, z);
            this.activity.editor.commit();
            return;
        default:
            return;
        }
    }
}
