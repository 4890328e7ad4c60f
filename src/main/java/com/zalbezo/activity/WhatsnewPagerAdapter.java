/*
 * Serves WhatsnewActivity's two prebuilt views to the pager. A view is added to the ViewPager when
 * its page is created and removed when the page is destroyed, and the view itself serves as the
 * page key.
 */
package com.zalbezo.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;

final class WhatsnewPagerAdapter extends PagerAdapter {
	final WhatsnewActivity activity;
	private final ArrayList pages;

	WhatsnewPagerAdapter(WhatsnewActivity whatsnewActivity, ArrayList pageList) {
		super();
		activity = whatsnewActivity;
		pages = pageList;
	}

	@Override
	public final int getCount() {
		return pages.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position));
		return pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Matches by identity because instantiateItem returns the exact view it added to the
		// container.
		return view == object;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}
}
