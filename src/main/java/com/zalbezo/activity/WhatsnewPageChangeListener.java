/*
 * Keeps the two Whatsnew indicators in step with the pager: the selected page's image becomes
 * page_now and the other's becomes page.
 */
package com.zalbezo.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.caijia.caijiabao.R;

public final class WhatsnewPageChangeListener implements OnPageChangeListener {
	final WhatsnewActivity activity;
	
	public WhatsnewPageChangeListener(WhatsnewActivity whatsnewActivity) {
		activity = whatsnewActivity;
	}

	@Override
	public final void onPageSelected(int position) {
		// Only positions 0 and 1 are handled, matching the two pages WhatsnewActivity supplies;
		// any other position changes nothing.
		switch (position) {
		case 0:
			activity.page0Indicator.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_now));
			activity.page1Indicator.setImageDrawable(activity.getResources().getDrawable(R.drawable.page));
			break;

		case 1:
			activity.page1Indicator.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_now));
			activity.page0Indicator.setImageDrawable(activity.getResources().getDrawable(R.drawable.page));
			break;
		}
	}

	/**
	 * Only the settled selection matters, so the scroll callbacks are empty.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
