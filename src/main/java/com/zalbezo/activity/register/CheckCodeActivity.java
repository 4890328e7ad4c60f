/*
 * Screen where the user enters a phone number to verify during registration. The back and next
 * buttons share one CheckCodeClickListener class and are told apart by their integer tags. The
 * listener starts a CheckCodeRequestThread, which posts its outcome to this activity's handler.
 * The handler then dismisses the progressDialog that the listener opened.
 */
package com.zalbezo.activity.register;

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

public class CheckCodeActivity extends PublicActivity {
	private Button nextButton;
	EditText codeEdit;
	/**
	 * Created by CheckCodeClickListener just before the request starts and dismissed by
	 * CheckCodeHandler, so it is null until the first valid submit.
	 */
	Dialog progressDialog;
	
	/**
	 * Created with the activity on the main thread, so messages from the background thread are
	 * handled on the UI thread.
	 */
	Handler handler = new CheckCodeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkcode);
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("填写验证码");
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		// Tag 1 makes the listener finish this screen, and tag 2 submits the code.
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new CheckCodeClickListener(this));
		nextButton = (Button) this.findViewById(R.id.checkcode_btn_next);
		nextButton.setTag(2);
		nextButton.setOnClickListener(new CheckCodeClickListener(this));
		codeEdit = (EditText) findViewById(R.id.checkcode_et_code);
	}
	@Override
	protected void onResume() {
		super.onResume();
		a_2.a("CheckCodeActivity");
	}
	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("CheckCodeActivity");
		a_2.a(this);
	}
}
