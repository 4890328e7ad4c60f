/*
 * Final registration screen, with a back button and a next button tagged 1 and 2 and wired to
 * RegisterSuccessActivity's click listener. It opens the "userinfo" preferences and their editor
 * so that the listener can write to them.
 */
package com.zalbezo.activity.register;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.umeng.a.a_2;
import com.zalbezo.activity.PublicActivity;

public class RegisterSuccessActivity extends PublicActivity {
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regsuccess);
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("注册");
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new RegisterSuccessClickListener(this));
		nextButton = (Button) this.findViewById(R.id.reg_success_btn_next);
		nextButton.setTag(2);
		nextButton.setOnClickListener(new RegisterSuccessClickListener(this));
		// MODE_PRIVATE limits the "userinfo" file to this app, and the editor must be committed
		// before its writes persist.
		prefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	@Override
	protected void onResume() {
		super.onResume();
		a_2.a("RegisterSuccessActivity");
	}
	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("RegisterSuccessActivity");
		a_2.a(this);
	}
}
