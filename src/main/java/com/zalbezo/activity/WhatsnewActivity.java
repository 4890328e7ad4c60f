/*
 * Two-page feature pager with login and register buttons. It inflates both pages, hands them to
 * WhatsnewPagerAdapter and lets WhatsnewPageChangeListener update the two indicator images.
 * Neither button closes this screen; after a successful login, LoginHandler finishes it through
 * the static instance.
 */
package com.zalbezo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.Flags;
import com.umeng.a.a_2;

import java.util.ArrayList;

//新特性介绍界面
public class WhatsnewActivity extends Activity {
	/**
	 * Other classes reach the live screen through this field; LoginHandler finishes that screen
	 * and resets the field to null.
	 */
	public static WhatsnewActivity instance = null;
	private ViewPager viewPager;

	ImageView page0Indicator,page1Indicator;

	private Button loginButton;
	private Button registerButton;

	//创建Activity
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatsnew_viewpager);

		// Also used as the context for the LayoutInflater below.
		instance = this;

		//新特性介绍界面
		viewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
		viewPager.setOnPageChangeListener(new WhatsnewPageChangeListener(WhatsnewActivity.this));

		//新特性介绍分页
		page0Indicator = (ImageView) findViewById(R.id.page0);
		page1Indicator = (ImageView) findViewById(R.id.page1);

		//加载新特性介绍页面
		LayoutInflater inflater = LayoutInflater.from(instance);
		View view1 = inflater.inflate(R.layout.whats1, null);
		View view2 = inflater.inflate(R.layout.whats2, null);

		// The order of pages fixes the positions that WhatsnewPageChangeListener maps to
		// indicators: whats1 is position 0 with page0, and whats2 is position 1 with page1.
		ArrayList pages = new ArrayList();
		pages.add(view1);
		pages.add(view2);

		WhatsnewPagerAdapter pagerAdapter = new WhatsnewPagerAdapter(this, pages);
		viewPager.setAdapter(pagerAdapter);

		loginButton = (Button) findViewById(R.id.whatsnew_btn_login);
		registerButton = (Button) findViewById(R.id.whatsnew_btn_register);

		// Neither listener finishes this activity, so it stays under whatever screen it opens.
		loginButton.setOnClickListener(new WhatsnewLoginClickListener(this));

		registerButton.setOnClickListener(new WhatsnewRegisterClickListener(this));
	}

	//暂停Activity
	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("WhatsnewActivity");
		a_2.a(this);
	}

	//继续Activity
	@Override
	protected void onResume() {
		super.onResume();
		Flags.resumedFlag = "1";
		a_2.a("WhatsnewActivity");
		a_2.b(this);
	}
}
