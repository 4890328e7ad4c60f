/*
 * Keeps a pinned section header above the NavigationActivity list in step with scrolling.
 * alphabetIndexer gives the section of the first visible row, which sets the header text: a fixed
 * label for section 0, otherwise the char at that index in letters. When the next section starts
 * right after the first visible row, the header is shifted up so that row pushes it off.
 */
package com.zalbezo.activity.search;

import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class NavigationScrollListener implements OnScrollListener {
    final NavigationActivity activity;

    NavigationScrollListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int section = activity.alphabetIndexer.getSectionForPosition(firstVisibleItem);
        int nextSecPosition = activity.alphabetIndexer.getPositionForSection(section + 1);
        // Text and margin are reset only when the first visible row differs from lastPosition,
        // which is saved at the end of each call.
        if (firstVisibleItem != activity.lastPosition) {
            MarginLayoutParams params = (MarginLayoutParams) activity.titleLayout.getLayoutParams();
            params.topMargin = 0;
            activity.titleLayout.setLayoutParams(params);
            if (section == 0) {
                activity.titleText.setText("定位城市");
            } else {
                activity.titleText.setText(String.valueOf(activity.letters.charAt(section)));
            }
        }
        if (nextSecPosition == firstVisibleItem + 1) {
            View childView = view.getChildAt(0);
            if (childView != null) {
                int titleHeight = activity.titleLayout.getHeight();
                int bottom = childView.getBottom();
                MarginLayoutParams params = (MarginLayoutParams) activity.titleLayout.getLayoutParams();
                if (bottom < titleHeight) {
                    // Example: with a 40 px header and the first child's bottom at 25 px,
                    // topMargin becomes -15 and the header slides up by 15 px.
                    params.topMargin = bottom - titleHeight;
                    activity.titleLayout.setLayoutParams(params);
                } else if (params.topMargin != 0) {
                    params.topMargin = 0;
                    activity.titleLayout.setLayoutParams(params);
                }
            }
        }
        activity.lastPosition = firstVisibleItem;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
