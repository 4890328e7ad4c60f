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
	public final Object instantiateItem(View view, int i) {
		((ViewPager) view).addView((View) pages.get(i));
		return pages.get(i);
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public final void destroyItem(View view, int i, Object obj) {
		((ViewPager) view).removeView((View) pages.get(i));
	}
}
