/*
 * Handles the about screen's tagged views. Tag 1 closes the screen, and tag 2 opens a fixed web
 * page through an ACTION_VIEW intent, which leaves the choice of browser to the system.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 关于页面的监听器
 *
 */
final class SettingAboutClickListener implements View.OnClickListener {
	final SettingAboutActivity activity;
	
	SettingAboutClickListener(SettingAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch ((Integer) v.getTag()) {
		case 1:
			activity.finish();
			break;
		case 2:
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse("http://www.site.example/help/treaty"));
			activity.startActivity(intent);
			break;
		}
	}
}
