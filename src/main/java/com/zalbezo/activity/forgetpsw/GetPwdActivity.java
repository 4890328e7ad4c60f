/*
 * Dialog-style screen offering password recovery. The cancel button, or any touch that reaches
 * onTouchEvent, just closes it. The confirm button closes it and opens the phone-number step.
 */
package com.zalbezo.activity.forgetpsw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.caijia.caijiabao.R;
import com.cn.ellazo.Flags;
import com.umeng.a.a_2;
import com.zalbezo.activity.LoginActivity;

public class GetPwdActivity extends Activity {
 
  public void cancelbutton(View view){
	  this.finish();
  }
  
  public void dobutton(View view){
	  this.finish();
	  // The next screen is started from the login activity's static reference rather than this
	  // one, so that reference must be set when the button is pressed.
	  Intent intent = new Intent(LoginActivity.current, PswCheckPhoneActivity.class);
	  startActivity(intent);
  }
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialoggetpwd);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("GetPwdActivity");
		a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Flags.chatOpenFlag = "1";
		a_2.a("GetPwdActivity");
		a_2.b(this);
	}
	
    /**
     * Touches not consumed by a child view close the dialog.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        finish();
        return true;
    }
}
