/*
 * Builds IntroduceActivity, swipes its ViewPager page by page and reads which drawable each
 * indicator dot was created from. The last page starts WhatsnewActivity and finishes the intro,
 * and the "hasintroduced" pref is checked only after the lifecycle has run through pause, stop and
 * destroy.
 */
package com.zalbezo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.caijia.caijiabao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class IntroduceJobTest extends AppTest {

	/** Swiping the five pages moves the dot; the last page opens Whatsnew, and the intro is marked seen. */
	@Test
	public void swipeToLastPageOpensWhatsnew() {
		ActivityController<IntroduceActivity> controller = Robolectric
				.buildActivity(IntroduceActivity.class, new Intent(context, IntroduceActivity.class)).setup();
		IntroduceActivity intro = controller.get();
		ViewPager pager = (ViewPager) intro.findViewById(R.id.introduce_viewpager);
		assertEquals(5, pager.getAdapter().getCount());
		// Each of pages 1 to 3 must highlight its own dot and return the previous one to the
		// normal drawable.
		for (int page = 1; page <= 3; page++) {
			pager.setCurrentItem(page);
			assertEquals(R.drawable.yd_curt, dot(intro, page));
			assertEquals(R.drawable.yd_cu, dot(intro, page - 1));
		}
		assertEquals(null, started(intro));
		// Page 4 is the last of the five, and reaching it is what starts WhatsnewActivity.
		pager.setCurrentItem(4);
		assertEquals(WhatsnewActivity.class.getName(), started(intro));
		assertEquals(true, intro.isFinishing());
		controller.pause().stop().destroy();
		assertEquals("1", prefs().getString("hasintroduced", ""));
	}

	private static int dot(IntroduceActivity intro, int page) {
		// Only four dots exist for the five pages, so the helper is valid for pages 0 to 3.
		ImageView[] dots = { intro.pageDot0, intro.pageDot1, intro.pageDot2, intro.pageDot3 };
		return shadowOf(dots[page].getDrawable()).getCreatedFromResId();
	}
}
