/*
 * Login screen that fills the account and password fields with the credentials BaseActivity
 * decrypted. It sends all four buttons to separate LoginClickListener instances, which tell them
 * apart by integer tag. A static current field points at the live instance from onCreate until
 * onDestroy. Page start and end are reported to a_2 under the name "LoginActivity".
 */
package com.zalbezo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.peldetra.LoadingDialog;
import com.umeng.a.a_2;

public class LoginActivity extends PublicActivity {

	private Button loginButton;
	private Button registerButton;
	private Button forgetButton;
	EditText accountInput;
	EditText passwordInput;
	LoadingDialog loader;
	boolean replyIgnored = false;
	/**
	 * Null whenever no login screen exists; it is cleared in onDestroy.
	 */
	public static LoginActivity current = null;
	/**
	 * Created when the instance is built, so it is bound to this activity before onCreate runs.
	 */
	Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		current = this;

		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("材价宝");

		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		// Tags map the buttons as back 1, login 2, register 3 and forgot password 4.
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new LoginClickListener(this));
		
		loginButton = (Button) findViewById(R.id.login_btn_login);
		loginButton.setTag(2);
		loginButton.setOnClickListener(new LoginClickListener(this));
		
		registerButton = (Button) findViewById(R.id.login_btn_new);
		registerButton.setTag(3);
		registerButton.setOnClickListener(new LoginClickListener(this));
		
		forgetButton = (Button) findViewById(R.id.login_btn_forget);
		forgetButton.setTag(4);
		forgetButton.setOnClickListener(new LoginClickListener(this));

		accountInput = (EditText) findViewById(R.id.login_et_account);
		passwordInput = (EditText) findViewById(R.id.login_et_pwd);

		// These fields are filled by BaseActivity.onCreate, so super.onCreate must run before this
		// point.
		accountInput.setText(username);
		passwordInput.setText(password);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.a("LoginActivity");
	}


	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("LoginActivity");
		a_2.a(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		current = null;

	}

}
