/*
 * Responds when the pager settles on one of three pages. It slides the cursor from the tab that
 * was selected before to the new one, restyles the three tab headers, records the new index in the
 * activity, and loads the help or recommend list on demand. The cursor positions are computed once
 * at construction from the activity's cursorOffset and cursorWidth, so those values must be set
 * before this listener is built. activity.currentIndex is read as the start of the slide and then
 * overwritten with the new selection.
 */
package com.zalbezo.activity.messageboard;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.caijia.caijiabao.R;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    int offsetOne;// 页卡1 -> 页卡2 偏移量
    int offsetTwo;// 页卡1 -> 页卡3 偏移量

    @Override
    public final void onPageSelected(int i) {
        Animation translateanimation = null;
        switch (i) {
            case 0:
                // Moving to tab 0 slides from the previous tab's x position back to 0.
                if (activity.currentIndex == 1)
                    translateanimation = new TranslateAnimation(offsetOne, 0.0F, 0.0F, 0.0F);
                else if (activity.currentIndex == 2)
                    translateanimation = new TranslateAnimation(offsetTwo, 0.0F, 0.0F, 0.0F);
                activity.squareLayout.setBackgroundResource(R.drawable.setting_layout_bg);
                activity.helpLayout.setBackgroundResource(R.drawable.sort_unselect_center);
                activity.recommendLayout.setBackgroundResource(R.drawable.sort_unselect_center);
                activity.firstTabText.setTextColor(Color.WHITE);
                activity.secondTabText.setTextColor(Color.GRAY);
                activity.thirdTabText.setTextColor(Color.GRAY);
                break;
            case 1:
                // From tab 0 the slide starts at cursorOffset; from tab 2 it runs back from
                // offsetTwo to offsetOne.
                if (activity.currentIndex == 0)
                    translateanimation =
                            new TranslateAnimation(activity.cursorOffset, offsetOne, 0.0F, 0.0F);
                else if (activity.currentIndex == 2)
                    translateanimation = new TranslateAnimation(offsetTwo, offsetOne, 0.0F, 0.0F);
                activity.helpLayout.setBackgroundResource(R.drawable.setting_layout_bg);
                activity.squareLayout.setBackgroundResource(R.drawable.sort_unselect_center);
                activity.recommendLayout.setBackgroundResource(R.drawable.sort_unselect_center);
                activity.firstTabText.setTextColor(Color.GRAY);
                activity.secondTabText.setTextColor(Color.WHITE);
                activity.thirdTabText.setTextColor(Color.GRAY);
                break;
            case 2:
                // From tab 0 the slide starts at cursorOffset; from tab 1 it runs forward from
                // offsetOne to offsetTwo.
                if (activity.currentIndex == 0)
                    translateanimation =
                            new TranslateAnimation(activity.cursorOffset, offsetTwo, 0.0F, 0.0F);
                else if (activity.currentIndex == 1)
                    translateanimation = new TranslateAnimation(offsetOne, offsetTwo, 0.0F, 0.0F);
                activity.recommendLayout.setBackgroundResource(R.drawable.setting_layout_bg);
                activity.helpLayout.setBackgroundResource(R.drawable.sort_unselect_center);
                activity.squareLayout.setBackgroundResource(R.drawable.sort_unselect_center);
                activity.firstTabText.setTextColor(Color.GRAY);
                activity.secondTabText.setTextColor(Color.GRAY);
                activity.thirdTabText.setTextColor(Color.WHITE);
                break;
        }
        // Set before the animation starts, so the next selection slides from this tab.
        activity.currentIndex = i;
        // Fill-after keeps the cursor at its end position once the 300 ms slide finishes, instead
        // of returning it to its laid-out place.
        translateanimation.setFillAfter(true);
        translateanimation.setDuration(300L);
        activity.cursor.startAnimation(translateanimation);
        // These are the same on-demand load rules as in TabClickListener, so swiping and clicking
        // fill the lists the same way.
        if (i == 1 && activity.helpData.size() <= 0) {
            activity.helpList.setState(2);
            activity.loadHelp("1");
        }
        if (i == 2 && (activity.recommendData.size() <= 0 || activity.needRefresh)) {
            activity.recommendList.setState(2);
            activity.loadRecommend("1");
        }
    }

    /**
     * Scroll progress is not tracked, so the cursor moves only once a page is selected.
     */
    @Override
    public final void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    final MessageboardActivity activity;

    public TabPageChangeListener(MessageboardActivity messageboardactivity) {
        activity = messageboardactivity;
        // With cursorOffset 20 and cursorWidth 100, offsetOne is 2*20+100 = 140 and offsetTwo is
        // 280, so moving from tab 1 to tab 2 slides from x 140 to x 280.
        offsetOne = activity.cursorOffset * 2 + activity.cursorWidth;
        offsetTwo = offsetOne * 2;
    }
}
