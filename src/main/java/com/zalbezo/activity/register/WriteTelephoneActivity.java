/*
 * First registration screen, which collects the phone number and the agreement to the terms. Its
 * back, next and terms buttons share WriteTelephoneClickListener, told apart by tags 1 to 3. The
 * number, the checkbox state, progressDialog and the handler are left package-visible for that
 * listener and for WriteTelephoneHandler.
 */
package com.zalbezo.activity.register;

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

public class WriteTelephoneActivity extends PublicActivity {
	private Button nextButton;
	private Button lawButton;
	EditText phoneEdit;
	CheckBox agreeCheckBox;
	/**
	 * Package-visible so the listener can show it and the handler can dismiss it.
	 */
	Dialog progressDialog;
	String phone;
	
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static WriteTelephoneActivity instance = null;
	
	/**
	 * Created with the activity on the main thread so background work can post results here.
	 */
	Handler handler = new WriteTelephoneHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_writetelephone);
		instance = this;
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("填写手机号");
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		// Tag 1 is the back button, tag 2 submits the number and tag 3 opens the terms.
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new WriteTelephoneClickListener(this));
		nextButton = (Button) this.findViewById(R.id.reg_check_btn_next);
		nextButton.setTag(2);
		nextButton.setOnClickListener(new WriteTelephoneClickListener(this));
		phoneEdit = (EditText) findViewById(R.id.writetelephone_et_number);
		lawButton = (Button) findViewById(R.id.reg_btn_law1);
		lawButton.setTag(3);
		lawButton.setOnClickListener(new WriteTelephoneClickListener(this));
		agreeCheckBox = (CheckBox) findViewById(R.id.reg_cb_sure1);
	}
	@Override
	protected void onResume() {
		super.onResume();
		a_2.a("CheckActivity");
	}
	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("CheckActivity");
		a_2.a(this);
	}
}
