package com.zalbezo.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.aa;
import android.view.View;

import java.util.ArrayList;

final class WhatsnewPagerAdapter extends aa {
	final WhatsnewActivity activity;
	private final ArrayList pages;

	WhatsnewPagerAdapter(WhatsnewActivity whatsnewActivity, ArrayList pageList) {
		super();
		activity = whatsnewActivity;
		pages = pageList;
	}

	@Override
	public final int a() {
		return pages.size();
	}

	@Override
	public final Object a(View view, int i) {
		((ViewPager) view).addView((View) pages.get(i));
		return pages.get(i);
	}

	@Override
	public final boolean a(View view, Object obj) {
		return view == obj;
	}

	@Override
	public final void b(View view, int i) {
		((ViewPager) view).removeView((View) pages.get(i));
	}
}
