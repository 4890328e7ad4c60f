/*
 * Intro screen that shows five inflated layouts in a ViewPager and keeps four page-dot views that
 * IntroducePageChangeListener receives through this activity. It reports the page to a_2 on resume
 * and pause. When the activity is destroyed, it records in the shared preferences that the intro
 * was shown.
 */
package com.zalbezo.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.caijia.caijiabao.R;
import com.umeng.a.a_2;

import java.util.ArrayList;

public class IntroduceActivity extends PublicActivity {

	private Context context;
	ImageView pageDot0;
	ImageView pageDot1;
	ImageView pageDot2;
	ImageView pageDot3;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduce);

		context = this;

		pager = (ViewPager) findViewById(R.id.introduce_viewpager);
		pager.setOnPageChangeListener(new IntroducePageChangeListener(this));
		pageDot0 = (ImageView) findViewById(R.id.page0);
		pageDot1 = (ImageView) findViewById(R.id.page1);
		pageDot2 = (ImageView) findViewById(R.id.page2);
		pageDot3 = (ImageView) findViewById(R.id.page3);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null parent, each layout's root layout parameters are not applied until the view
		// is added to a container.
		View introduceView1 = inflater.inflate(R.layout.introduce1, null);
		View introduceView2 = inflater.inflate(R.layout.introduce2, null);
		View introduceView3 = inflater.inflate(R.layout.introduce3, null);
		View introduceView4 = inflater.inflate(R.layout.introduce4, null);
		View introduceView5 = inflater.inflate(R.layout.introduce5, null);
		// The order of this list is the order in which pages are shown.
		final ArrayList<View> pagerViewList = new ArrayList<View>();
		pagerViewList.add(introduceView1);
		pagerViewList.add(introduceView2);
		pagerViewList.add(introduceView3);
		pagerViewList.add(introduceView4);
		pagerViewList.add(introduceView5);
		IntroducePagerAdapter introducePagerAdapter = new IntroducePagerAdapter(
				this, pagerViewList);
		pager.setAdapter(introducePagerAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The name must match the one passed to a_2.b in onPause so the two calls pair up.
		a_2.a("IntroduceActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("IntroduceActivity");
		// Passes the context after the page-end call, following the same order as LoginActivity.
		a_2.a(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// editor comes from BaseActivity.onCreate and writes to "userinfo". Because this runs on
		// destroy, the flag is set however the intro is left.
		editor.putString("hasintroduced", "1");
		editor.commit();
	}
}
