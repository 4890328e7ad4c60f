/*
 * Builds the feedback form. It shows the device model and OS release, holds the contact and advice
 * inputs, and wires the back and confirm buttons to SettingFeedbackClickListener with tags 1 and
 * 2. The inputs, shake animation, dialog and handler are package-visible fields, and the handler
 * is a SettingFeedbackHandler bound to this activity.
 */
package com.zalbezo.activity.me;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.zalbezo.activity.PublicActivity;

/**
 * 设置-意见反馈
 * 
 */
public class SettingFeedbackActivity extends PublicActivity {
	private TextView phoneInfoView;
	EditText contactInput;
	EditText adviceInput;
	private Button confirmButton;

	Animation shakeAnimation;
	Dialog dialog;

	Handler handler = new SettingFeedbackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_feedback);

		// Loaded once here and kept in shakeAnimation; this class never starts it.
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("意见反馈");

		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new SettingFeedbackClickListener(this));

		phoneInfoView = (TextView) findViewById(R.id.tv_feedback_phone_info_value);
		// Model and release are joined by a comma with no space, e.g. model "X1" and release "9"
		// show "X1,9".
		phoneInfoView.setText(Build.MODEL + "," + Build.VERSION.RELEASE);
		contactInput = (EditText) findViewById(R.id.et_feedback_contact);
		adviceInput = (EditText) findViewById(R.id.et_feedback_advice);

		confirmButton = (Button) findViewById(R.id.btn_feedback_confirm);
		confirmButton.setTag(2);
		confirmButton.setOnClickListener(new SettingFeedbackClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.b("SettingFeedbackActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.a("SettingFeedbackActivity");
	}
}
