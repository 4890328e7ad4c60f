/*
 * Shows the About screen: a title, a back button, a safety-tip button and the app version name
 * read through AppUtil.
 */
package com.zalbezo.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.AppUtil;
import com.zalbezo.activity.PublicActivity;

/**
 * 设置-关于
 * 
 */
public class SettingAboutActivity extends PublicActivity {
	private Button safeTipButton;
	private TextView versionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_about);

		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("关于");

		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		// Each button gets its own SettingAboutClickListener instance; tag 1 marks back and tag 2
		// marks the safety-tip button.
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new SettingAboutClickListener(this));
		safeTipButton = (Button) findViewById(R.id.bt_safe_tip);
		safeTipButton.setTag(2);
		safeTipButton.setOnClickListener(new SettingAboutClickListener(this));

		versionView = (TextView) findViewById(R.id.setting_about_version);
		String version = AppUtil.getVersionName(this);
		// The version is appended straight after the fixed name prefix with no space, e.g. version
		// "2.1" gives the prefix followed directly by "2.1".
		versionView.setText("材价宝" + version);

	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.b("SettingAboutActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.a("SettingAboutActivity");
	}
}
