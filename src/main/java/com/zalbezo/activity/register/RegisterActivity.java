/*
 * Registration form that collects the check code, name and password for the number verified on the
 * previous screen. Its buttons share RegisterClickListener, told apart by tags 1 to 3. The request
 * outcome arrives at RegisterHandler through this activity's handler. Fields such as telephone,
 * newPassword, nickname and uid are left package-visible so that handler can read them when it
 * starts UploadAvatarActivity.
 */
package com.zalbezo.activity.register;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.peldetra.LoadingDialog;
import com.umeng.a.a_2;
import com.zalbezo.activity.PublicActivity;

public class RegisterActivity extends PublicActivity {
	private Button nextButton;
	private Button lawButton;
	EditText checkCodeEdit;
	EditText nameEdit;
	EditText pwdEdit;
	CheckBox agreeCheckBox;
	/**
	 * Filled from the "username" extra that CheckCodeHandler sets, and kept across recreation by
	 * the save and restore hooks below.
	 */
	String telephone;
	String newPassword;
	Animation shakeAnimation;
	/**
	 * RegisterHandler dismisses this helper's dialog, so it must be set before the request is
	 * sent.
	 */
	LoadingDialog progressHelper;
	
	String checkCode;
	String versionName;
	String uid;
	String nickname;
	
	/**
	 * Static reference to the latest created instance, reassigned in every onCreate and never
	 * cleared here.
	 */
	public static RegisterActivity instance = null;
	
	Handler handler = new RegisterHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		instance = this;
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("注册");
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		// Tag 1 is the back button, tag 2 submits the form and tag 3 is the terms button.
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new RegisterClickListener(this));
		checkCodeEdit = (EditText) findViewById(R.id.reg_et_checkcode);
		nameEdit = (EditText) findViewById(R.id.reg_et_name);
		pwdEdit = (EditText) findViewById(R.id.reg_et_pwd);
		nextButton = (Button) this.findViewById(R.id.reg_btn_next);
		nextButton.setTag(2);
		nextButton.setOnClickListener(new RegisterClickListener(this));
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		// The null check keeps telephone unchanged when the activity is started without the extra.
		if (getIntent().getStringExtra("username") != null) {
			telephone = getIntent().getStringExtra("username");
		}
		lawButton = (Button) findViewById(R.id.reg_btn_law);
		lawButton.setTag(3);
		lawButton.setOnClickListener(new RegisterClickListener(this));
		agreeCheckBox = (CheckBox) findViewById(R.id.reg_cb_sure);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only telephone is saved; the typed fields rely on the views' own state saving.
		outState.putString("telephonenumber", telephone);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Overwrites whatever onCreate read from the intent, yielding null if nothing was saved.
		telephone = savedInstanceState.getString("telephonenumber");
	}
	@Override
	protected void onResume() {
		super.onResume();
		a_2.a("RegisterActivity");
	}
	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("RegisterActivity");
		a_2.a(this);
	}
}
