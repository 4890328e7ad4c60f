/*
 * Shows the privacy settings screen with two switches whose starting states come from the
 * "userinfo" preferences. Their keys end with the current username. Each switch is tagged with its
 * array index so that ConcealSettingCheckListener instances can tell them apart. The back button
 * is tagged 1 and handled by ConcealSettingBackListener. onPause and onResume make paired calls
 * that pass this screen's name.
 */
package com.zalbezo.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.prirarel.SwitchButton;
import com.zalbezo.activity.PublicActivity;

public class ConcealSettingActivity extends PublicActivity {

	private SwitchButton[] switchButtons = new SwitchButton[2];

	Handler handler = new ConcealSettingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting_conceal);
		// Reassigns the inherited prefs to the private "userinfo" file before any switch state is
		// read from it.
		prefs = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("隐私设置");
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new ConcealSettingBackListener(this));

		switchButtons[0] = (SwitchButton) findViewById(R.id.switchbutton_allowsearch);
		switchButtons[1] = (SwitchButton) findViewById(R.id.switchbutton_allowrecommand);
		// Each key is the setting name followed by the username, so user "u1" reads
		// "allowsearchu1". A missing key leaves the switch off.
		switchButtons[0].setChecked(prefs.getBoolean("allowsearch" + username,
				false));
		switchButtons[1].setChecked(prefs.getBoolean("allowrecommand"
				+ username, false));
		// The tag equals the array index, which lets the shared listener type work out which of
		// the two switches changed.
		switchButtons[0].setTag(0);
		switchButtons[1].setTag(1);
		switchButtons[0].setOnCheckedChangeListener(new ConcealSettingCheckListener(this));
		switchButtons[1].setOnCheckedChangeListener(new ConcealSettingCheckListener(this));

	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.b("ConcealSettingActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.a("ConcealSettingActivity");
	}
}
