/*
 * Shows the general settings screen: five notification switches, an image-quality row and a back
 * button. Switch states come from the inherited prefs under keys made of a setting name followed
 * by the username. Each switch is tagged with its index 0–4 for CurrentSettingSwitchListener. The
 * back button (tag 1) and the image-quality row (tag 2) share CurrentSettingClickListener, which
 * tells them apart by tag. Unlike ConcealSettingActivity, this screen does not reassign prefs.
 */
package com.zalbezo.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.prirarel.SwitchButton;
import com.zalbezo.activity.PublicActivity;

public class CurrentSettingActivity extends PublicActivity {
	private SwitchButton[] switchButtons = new SwitchButton[5];
	private RelativeLayout imageQualityItem;

	Handler handler = new CurrentSettingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_current);

		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("通用");
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new CurrentSettingClickListener(this));

		imageQualityItem = (RelativeLayout) findViewById(R.id.current_setting_imagequality);
		// Tag 2 separates this row from the back button's tag 1 inside the shared click listener
		// type.
		imageQualityItem.setTag(2);
		imageQualityItem.setOnClickListener(new CurrentSettingClickListener(
				this));

		switchButtons[0] = (SwitchButton) findViewById(R.id.switchbutton_statusbarremind);
		switchButtons[1] = (SwitchButton) findViewById(R.id.switchbutton_soundremind);
		switchButtons[2] = (SwitchButton) findViewById(R.id.switchbutton_vibrateremind);
		switchButtons[3] = (SwitchButton) findViewById(R.id.switchbutton_chatnotice);
		switchButtons[4] = (SwitchButton) findViewById(R.id.switchbutton_commentnotice);
		// Every default is false, so a user with no saved values sees all five switches off. For
		// example, user "u1" reads the key "soundremindu1" for the second switch.
		switchButtons[0].setChecked(prefs.getBoolean("statusbarremind"
				+ username, false));
		switchButtons[1].setChecked(prefs.getBoolean("soundremind" + username,
				false));
		switchButtons[2].setChecked(prefs.getBoolean("vibrateremind"
				+ username, false));
		switchButtons[3].setChecked(prefs.getBoolean("chatnotice" + username,
				false));
		switchButtons[4].setChecked(prefs.getBoolean("commentnotice"
				+ username, false));

		// Tags 0–4 match the array positions and give the switch listener a way to tell the five
		// switches apart.
		switchButtons[0].setTag(0);
		switchButtons[1].setTag(1);
		switchButtons[2].setTag(2);
		switchButtons[3].setTag(3);
		switchButtons[4].setTag(4);

		switchButtons[0]
				.setOnCheckedChangeListener(new CurrentSettingSwitchListener(
						this));
		switchButtons[1]
				.setOnCheckedChangeListener(new CurrentSettingSwitchListener(
						this));
		switchButtons[2]
				.setOnCheckedChangeListener(new CurrentSettingSwitchListener(
						this));
		switchButtons[3]
				.setOnCheckedChangeListener(new CurrentSettingSwitchListener(
						this));
		switchButtons[4]
				.setOnCheckedChangeListener(new CurrentSettingSwitchListener(
						this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the call in onResume, both passing the same screen name.
		com.umeng.a.a_2.b("CurrentSettingActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.a("CurrentSettingActivity");
	}

}
