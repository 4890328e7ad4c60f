/*
 * Checks that WhatsnewActivity's pager has two pages and that moving to the second page swaps the
 * two dot images. It also checks that the login and register buttons start LoginActivity and
 * WriteTelephoneActivity.
 */
package com.zalbezo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.caijia.caijiabao.R;
import com.zalbezo.activity.register.WriteTelephoneActivity;

import org.junit.Test;

public class WhatsnewJobTest extends AppTest {

	/** Two pages with their dots; the login button opens LoginActivity, the register button WriteTelephoneActivity. */
	@Test
	public void buttonsOpenLoginAndRegister() {
		WhatsnewActivity whatsnew = start(WhatsnewActivity.class);
		ViewPager pager = (ViewPager) whatsnew.findViewById(R.id.whatsnew_viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		// getCreatedFromResId reports which drawable resource an image came from. After moving to
		// page 1, its dot must show page_now and the first dot must show page.
		assertEquals(R.drawable.page_now, shadowOf(whatsnew.page1Indicator.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.page, shadowOf(whatsnew.page0Indicator.getDrawable()).getCreatedFromResId());

		whatsnew.findViewById(R.id.whatsnew_btn_login).performClick();
		// getNextStartedActivity removes the intent it returns, so the register check sees only
		// the intent from the second click.
		assertEquals(LoginActivity.class.getName(), shadowOf(whatsnew).getNextStartedActivity().getComponent().getClassName());
		whatsnew.findViewById(R.id.whatsnew_btn_register).performClick();
		assertEquals(WriteTelephoneActivity.class.getName(), shadowOf(whatsnew).getNextStartedActivity().getComponent().getClassName());
	}
}
