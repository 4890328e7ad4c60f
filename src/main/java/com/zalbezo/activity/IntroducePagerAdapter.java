/*
 * Pager adapter that serves a fixed list of prebuilt introduction views. Each view is added to the
 * ViewPager when its page is created and removed when the page is destroyed, and the view itself
 * serves as the page key.
 */
package com.zalbezo.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;

final class IntroducePagerAdapter extends PagerAdapter {
	final IntroduceActivity activity;
	private final ArrayList pages;

	IntroducePagerAdapter(IntroduceActivity introduceActivity, ArrayList pageList) {
		super();
		activity = introduceActivity;
		pages = pageList;
	}

	@Override
	public final int getCount() {
		return pages.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position));
		// The view is returned as the key so that isViewFromObject can match it by identity. Each
		// list entry must be a view with no parent, because adding a view that is already attached
		// elsewhere throws.
		return pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the same object it added.
		return view == object;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}
}
