/*
 * Switches the message board's ViewPager to one of three tabs when a tab header is clicked, loads
 * that tab's list on demand, and restyles the three headers. The index is fixed at construction,
 * so each header has its own instance. Tab 1 loads the help list only when it has no data. Tab 2
 * loads the recommend list when it is empty or when the activity's needRefresh flag is set. In
 * both cases page "1" is requested after the list state is set to 2.
 */
package com.zalbezo.activity.messageboard;

import android.graphics.Color;
import android.view.View;

import com.caijia.caijiabao.R;

public final class TabClickListener implements View.OnClickListener {
    // 页卡索引
    private int index = 0;

    @Override
    public final void onClick(View v) {
        // The load checks below run on every click, including a click on the tab that is already
        // shown.
        activity.viewPager.setCurrentItem(index);
        // Loading page "1" fills an empty list; no later page is requested here.
        if (index == 1 && activity.helpData.size() <= 0) {
            activity.helpList.setState(2);
            activity.loadHelp("1");
        }
        // needRefresh is read here but not cleared.
        if (index == 2 && (activity.recommendData.size() <= 0 || activity.needRefresh)) {
            activity.recommendList.setState(2);
            activity.loadRecommend("1");
        }

        // The chosen tab gets the selected background and white text. The other
        // two tabs turn gray. An index outside 0–2 leaves the styling as it was.
        switch (index) {
            case 0:
                activity.squareLayout.setBackgroundResource(R.drawable.setting_layout_bg);
                activity.helpLayout.setBackgroundResource(R.drawable.sort_unselect_center);
                activity.recommendLayout.setBackgroundResource(R.drawable.sort_unselect_center);
                activity.firstTabText.setTextColor(Color.WHITE);
                activity.secondTabText.setTextColor(Color.GRAY);
                activity.thirdTabText.setTextColor(Color.GRAY);
                break;
            case 1:
                activity.helpLayout.setBackgroundResource(R.drawable.setting_layout_bg);
                activity.squareLayout.setBackgroundResource(R.drawable.sort_unselect_center);
                activity.recommendLayout.setBackgroundResource(R.drawable.sort_unselect_center);
                activity.firstTabText.setTextColor(Color.GRAY);
                activity.secondTabText.setTextColor(Color.WHITE);
                activity.thirdTabText.setTextColor(Color.GRAY);
                break;
            case 2:
                activity.recommendLayout.setBackgroundResource(R.drawable.setting_layout_bg);
                activity.helpLayout.setBackgroundResource(R.drawable.sort_unselect_center);
                activity.squareLayout.setBackgroundResource(R.drawable.sort_unselect_center);
                activity.firstTabText.setTextColor(Color.GRAY);
                activity.secondTabText.setTextColor(Color.GRAY);
                activity.thirdTabText.setTextColor(Color.WHITE);
                break;
        }
    }

    /**
     * Owning screen whose pager, lists, loaders and tab header views this listener drives.
     */
    final MessageboardActivity activity;

    public TabClickListener(MessageboardActivity messageboardactivity, int i) {
        activity = messageboardactivity;
        index = i;
    }
}
