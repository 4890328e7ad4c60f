/*
 * Password change screen. onCreate loads the shake animation, sets up the title bar, and finds the
 * new and confirm password fields. The back button gets Integer tag 1 and the submit button tag 2,
 * and each gets its own SettingRevisePwdClickListener bound to this activity. messageHandler,
 * loadingDialog, pendingPassword and submitting are package-visible fields for code outside this
 * class.
 */
package com.zalbezo.activity.me;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.umeng.a.a_2;
import com.zalbezo.activity.PublicActivity;

public class SettingRevisePwdActivity extends PublicActivity{
    EditText newPasswordEdit,surePasswordEdit;
    private Button submitButton;
    Animation shakeAnimation;
    Dialog loadingDialog;
    /**
     * Created by the field initialiser, so the handler exists before onCreate runs and is tied to
     * this instance.
     */
    Handler messageHandler = new SettingRevisePwdHandler(this);
    String pendingPassword;
    
    /**
     * Starts false for each new instance of the screen.
     */
    boolean submitting = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revisepassword);
        // Loaded once in onCreate and kept in shakeAnimation, so it does not need reloading for
        // each use.
        shakeAnimation = AnimationUtils.loadAnimation(SettingRevisePwdActivity.this, R.anim.shake);
        
        titleView = (TextView)findViewById(R.id.public_toptitle_centertext);
        titleView.setText("密码修改");
        leftButton = (Button)findViewById(R.id.public_toptitle_leftbutton);
        leftButton.setTag(1);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new SettingRevisePwdClickListener(this));
        
        newPasswordEdit = (EditText)findViewById(R.id.revisepassword_newpassword_content);
        surePasswordEdit = (EditText)findViewById(R.id.revisepassword_surepassword_content);
        submitButton = (Button)findViewById(R.id.revisepassword_button);
        // Tag 2 is how this button's listener is told apart from the back button's tag 1.
        submitButton.setTag(2);
        submitButton.setOnClickListener(new SettingRevisePwdClickListener(this));
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	a_2.b("SettingRevisePwdActivity");
    	a_2.a(this);
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	a_2.a("SettingRevisePwdActivity");
    }

}
