/*
 * Startup screen that fades in and decides where to go based on the saved, encrypted credentials.
 * With both a username and a password it logs in in the background through AutoLoginThread and
 * SplashHandler, or opens the login page if offline. Otherwise, after a two-second delay, it opens
 * the login page, the Whatsnew page or the introduction, depending on what is stored.
 */
package com.zalbezo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.caijia.caijiabao.R;
import com.cn.ellazo.DesCrypto;
import com.cn.ellazo.Flags;
import com.cn.ellazo.NetworkUtil;
import com.umeng.a.a_2;

public class SplashActivity extends Activity {
	private LinearLayout splashLayout;								//splash界面布局

	private SharedPreferences preferences;							//读取本地配置
	protected SharedPreferences.Editor editor;						//写入数据

	String username,password;										//用户账号和密码

	/**
	 * While this is true, SplashHandler ignores auto-login replies.
	 */
	boolean stopped = false;
	
	/**
	 * Created together with the activity on the UI thread, so AutoLoginThread's messages are
	 * handled on that thread.
	 */
	Handler handler = new SplashHandler(this);

	/**
	 * Back does nothing, so the splash cannot be left before it routes onward.
	 */
	@Override
	public void onBackPressed() {}

	//创建Activity
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		a_2.b();
		a_2.a();
		
		splashLayout = (LinearLayout) findViewById(R.id.splash_ll);

		AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(1500);
		splashLayout.startAnimation(animation);

		preferences = SplashActivity.this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		editor = preferences.edit();

		//若已存在账号名和密码
		username = DesCrypto.decrypt(preferences.getString("username", DesCrypto.encrypt("")));
		// A missing key falls back to an encrypted empty value, so decrypt is always given
		// encrypted input. The result is compared with the empty string below.
		password = DesCrypto.decrypt(preferences.getString("password", DesCrypto.encrypt("")));
		if (!username.equals("") && !password.equals("")) {
			//若网络可用，自动请求登录到主页面
			if (NetworkUtil.isNetworkAvailable(SplashActivity.this)) {
				new AutoLoginThread(this).start();
			} 
			//若网络不可用，转跳到登录页面
			else {
				// The 2000 ms delay outlasts the 1500 ms fade-in. The online path has no fixed
				// delay and waits for the network reply instead.
				new Handler().postDelayed(new ToLoginRunnable(this), 2000);
			}
		} 
		//若只存在账号名，没有密码
		else if(!username.equals("") && password.equals("")) {
			// A saved username with no password also leads to LoginActivity, through a separate
			// runnable.
			new Handler().postDelayed(new ToLoginWithoutPasswordRunnable(this), 2000);
		} 
		//账号不存在时
		else {
			//已看过介绍页面
			if(preferences.getString("hasintroduced", "").equals("1")) {
				new Handler().postDelayed(new ToWhatsnewRunnable(this), 2000);
			} 
			//未看过介绍页面
			else {
				new Handler().postDelayed(new ToIntroduceRunnable(this), 2000);
			}
		}
	}

	//暂停Activity
	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("SplashActivity");
		a_2.a(this);
	}

	//继续Activity
	@Override
	protected void onResume() {
		super.onResume();
		Flags.resumedFlag = "1";
		a_2.a("SplashActivity");
		a_2.b(this);
	}

}
