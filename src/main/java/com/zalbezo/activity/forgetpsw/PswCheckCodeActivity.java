/*
 * Second step of password recovery: it shows the phone number passed in, takes the code the user
 * types, and offers a resend button locked behind a countdown. All four buttons share one click
 * listener type keyed by tag: 1 back, 2 submit, 3 already have an account, 4 resend. Background
 * threads report through the handler, which updates the button text and state. The countdown
 * thread starts as soon as the views are built.
 */
package com.zalbezo.activity.forgetpsw;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.umeng.a.a_2;
import com.zalbezo.activity.PublicActivity;

public class PswCheckCodeActivity extends PublicActivity {
	EditText codeEdit;
	Dialog progressDialog;
	/**
	 * Created with the activity, so it is bound to the thread that constructs it; worker threads
	 * post messages 1 to 5 here.
	 */
	Handler handler = new PswCheckCodeHandler(this);
	private TextView phoneText;
	/**
	 * phone comes from the username extra and code is filled in by the submit click; the request
	 * threads read both.
	 */
	String phone, code;
	Button resendButton;
	private Button hasAccountButton;
	private Button nextButton;
	/**
	 * Defaults to 30 seconds unless the "time" extra is given.
	 */
	int countdownSeconds = 30;
	private String secondsExtra;
	/**
	 * Raw reply of the last validate or resend request, written by the worker thread before it
	 * posts its message and then read by the handler.
	 */
	String response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkcode);
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("填写验证码");
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new PswCheckCodeClickListener(this));
		nextButton = (Button) findViewById(R.id.checkcode_btn_next);
		nextButton.setTag(2);
		nextButton.setOnClickListener(new PswCheckCodeClickListener(this));
		codeEdit = (EditText) findViewById(R.id.checkcode_et_code);
		phone = getIntent().getStringExtra("username");
		secondsExtra = getIntent().getStringExtra("time");
		if (secondsExtra != null) {
			// The time extra must be a decimal string; "45" starts the countdown at 45 instead of
			// 30.
			countdownSeconds = Integer.parseInt(secondsExtra);
		}
		phoneText = (TextView) findViewById(R.id.checkcode_tv_telephone);
		phoneText.setText(phone);
		resendButton = (Button) findViewById(R.id.checkcode_btn_time);
		resendButton.setTag(4);
		resendButton.setOnClickListener(new PswCheckCodeClickListener(this));
		// Stays unclickable until the countdown sends message 4 (after setOnClickListener, which makes it clickable).
		resendButton.setClickable(false);
		hasAccountButton = (Button) findViewById(R.id.checkcode_btn_hasaccount);
		hasAccountButton.setTag(3);
		hasAccountButton.setOnClickListener(new PswCheckCodeClickListener(this));
		// Started on every create, including after recreation, from the seconds worked out above.
		new CheckCodeCountdownThread(this).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("PswCheckCodeActivity");
		a_2.a(this);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate has already read the extras and started a countdown, so these
		// restored values do not change the running countdown.
		phone = savedInstanceState.getString("usertelephone");
		secondsExtra = savedInstanceState.getString("second");
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.a("PswCheckCodeActivity");
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Only the phone and the raw time extra are kept; the remaining countdown is not saved.
		savedInstanceState.putString("usertelephone", phone);
		savedInstanceState.putString("second", secondsExtra);
	}
}
