/*
 * Step of the registration flow where the user writes a short signature. It receives uid, nickname
 * and sex from its intent, keeps them across recreation through the saved-state hooks, and exposes
 * them along with the progress helper and the handler. Its back and next buttons share
 * WriteSignatureClickListener, told apart by tags 1 and 2.
 */
package com.zalbezo.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.zenritec.InfoDao;
import com.cn.peldetra.LoadingDialog;
import com.umeng.a.a_2;
import com.zalbezo.activity.PublicActivity;

public class WriteSignatureActivity extends PublicActivity {
	private Button nextButton;
	EditText signatureEdit;
	/**
	 * WriteSignatureHandler and the listener are expected to use this helper.
	 */
	LoadingDialog progressHelper;
	String uid;
	String nickname;
	String signature;
	/**
	 * "-1" stays when no sex extra is supplied.
	 */
	String sex = "-1";
	
	/**
	 * Reassigned in every onCreate and never cleared here.
	 */
	public static WriteSignatureActivity instance = null;
	InfoDao infoStore = new InfoDao(this, "info");
	
	Handler handler = new WriteSignatureHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_writesignature);
		instance = this;
		Intent it = this.getIntent();
		// Each extra is copied only when present, so an absent extra keeps the field's initial
		// value.
		if (it.getStringExtra("uid") != null) {
			uid = it.getStringExtra("uid");
		}
		
		if (it.getStringExtra("nickname") != null) {
			nickname = it.getStringExtra("nickname");
		}
		
		if (it.getStringExtra("sex") != null) {
			sex = it.getStringExtra("sex");
		}
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("描述");
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new WriteSignatureClickListener(this));
		nextButton = (Button) this.findViewById(R.id.reg_btn_next);
		nextButton.setTag(2);
		nextButton.setOnClickListener(new WriteSignatureClickListener(this));
		// The signature input uses the layout id reg_et_name.
		signatureEdit = (EditText) findViewById(R.id.reg_et_name);
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
	  super.onSaveInstanceState(outState);
	  // All three values are saved so a recreated activity keeps them even though its new intent
	  // may lack them.
	  outState.putString("uid", uid);
	  outState.putString("nickname", nickname);
	  outState.putString("sex", sex);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		uid = savedInstanceState.getString("uid");
		nickname = savedInstanceState.getString("nickname");
		// A missing key restores null, overwriting the "-1" default for sex.
		sex = savedInstanceState.getString("sex");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		a_2.a("WriteSignatureActivity");
	}
	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("WriteSignatureActivity");
		a_2.a(this);
	}
}
