package com.zalbezo.activity;

import android.support.v4.view.bl;

import com.caijia.caijiabao.R;

public final class WhatsnewPageChangeListener implements bl {
	final WhatsnewActivity activity;
	
	public WhatsnewPageChangeListener(WhatsnewActivity whatsnewActivity) {
		activity = whatsnewActivity;
	}

	@Override
	public final void a(int i) {
		switch (i) {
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

	@Override
	public final void a(int i, float f) {
	}

	@Override
	public final void b(int i) {
	}
}
