/*
 * Jumps the NavigationActivity list to the section picked on the letter bar and drives the
 * floating letter overlay. Status -3 shows the overlay, sets its letter and jumps; -2 updates the
 * letter and jumps; -1 hides the overlay. Any other status changes nothing.
 */
package com.zalbezo.activity.search;

import android.view.View;

import com.cn.prirarel.OnLetterChangeListener;

final class NavigationSectionListener implements OnLetterChangeListener {
    final NavigationActivity activity;

    NavigationSectionListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLetterChange(int section, String letter, int status) {
        int position = activity.alphabetIndexer.getPositionForSection(section);
        if (status == -3) {
            activity.sectionToastLayout.setVisibility(View.VISIBLE);
            activity.sectionToastText.setText(letter);
            activity.listView.setSelection(position);
        } else if (status == -2) {
            activity.sectionToastText.setText(letter);
            activity.listView.setSelection(position);
        } else if (status == -1) {
            activity.sectionToastLayout.setVisibility(View.GONE);
        }
    }
}
