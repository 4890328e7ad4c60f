/*
 * Keeps the introduction pager's page dots in step with the selected page, and leaves the
 * introduction once the page after the last dot is reached. Each selection marks the current dot
 * with yd_curt and resets its neighbours to yd_cu. Selecting position 4 starts WhatsnewActivity
 * and finishes IntroduceActivity.
 */
package com.zalbezo.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.caijia.caijiabao.R;

public final class IntroducePageChangeListener implements OnPageChangeListener {
	final IntroduceActivity activity;

	public IntroducePageChangeListener(IntroduceActivity introduceActivity) {
		activity = introduceActivity;
	}

	@Override
	public final void onPageSelected(int position) {
		switch (position) {
		case 0:
			activity.pageDot0.setImageDrawable(activity.getResources().getDrawable(R.drawable.yd_curt));
			activity.pageDot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.yd_cu));
			break;

		// Only the dots next to the new page are reset, which relies on the selection having moved
		// from an adjacent page. For example, going from 0 to 1 clears dot 0, and going from 2 to
		// 1 clears dot 2.
		case 1:
			activity.pageDot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.yd_curt));
			activity.pageDot0.setImageDrawable(activity.getResources().getDrawable(R.drawable.yd_cu));
			activity.pageDot2.setImageDrawable(activity.getResources().getDrawable(R.drawable.yd_cu));
			break;

		case 2:
			activity.pageDot2.setImageDrawable(activity.getResources().getDrawable(R.drawable.yd_curt));
			activity.pageDot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.yd_cu));
			activity.pageDot3.setImageDrawable(activity.getResources().getDrawable(R.drawable.yd_cu));
			break;

		case 3:
			activity.pageDot3.setImageDrawable(activity.getResources().getDrawable(R.drawable.yd_curt));
			activity.pageDot2.setImageDrawable(activity.getResources().getDrawable(R.drawable.yd_cu));
			break;

		// Position 4 has no dot and acts as the exit from the introduction. This branch only runs
		// if the pager holds at least five pages.
		case 4:
			Intent intent = new Intent();
			intent.setClass(activity, WhatsnewActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}

	/**
	 * Scroll progress and scroll state are not used; only the final selection drives the dots.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
