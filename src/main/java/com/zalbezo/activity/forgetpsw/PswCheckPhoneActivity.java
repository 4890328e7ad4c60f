/*
 * First step of password recovery: it collects the phone number and an agreement checkbox. Its
 * three tagged buttons (1 back, 2 next, 3 terms) go to PhoneCheckClickListener. Background results
 * come back through PhoneCheckHandler. The package-visible fields let those classes read the input
 * and manage the progress dialog.
 */
package com.zalbezo.activity.forgetpsw;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.umeng.a.a_2;
import com.zalbezo.activity.PublicActivity;

public class PswCheckPhoneActivity extends PublicActivity {
	EditText telephoneEdit;
	Dialog progressDialog;
	Handler handler = new PhoneCheckHandler(this);
	private Button lawButton;
	String phone;
	CheckBox agreeBox;
	private Button nextButton;
	/**
	 * Static handle set in onCreate; the code screen and its handler finish this screen through it
	 * and reset it to null.
	 */
	public static PswCheckPhoneActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_writetelephone);
		// Set before the views are built, so a later step can close this screen even while it is
		// in the back stack.
		instance = this;
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("填写手机号");
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new PhoneCheckClickListener(this));
		nextButton = (Button) findViewById(R.id.reg_check_btn_next);
		nextButton.setTag(2);
		nextButton.setOnClickListener(new PhoneCheckClickListener(this));
		telephoneEdit = (EditText) findViewById(R.id.writetelephone_et_number);
		lawButton = (Button) findViewById(R.id.reg_btn_law1);
		lawButton.setTag(3);
		lawButton.setOnClickListener(new PhoneCheckClickListener(this));
		agreeBox = (CheckBox) findViewById(R.id.reg_cb_sure1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("PswCheckPhoneActivity");
		a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.a("PswCheckPhoneActivity");
	}
}
