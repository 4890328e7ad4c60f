/*
 * Logs the user out after confirmation. It opens the login screen, blanks the saved password and
 * may start the data-send service. It then posts the logout request on a background thread and
 * closes the tab host and setting screens.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.view.View;

import com.cn.ellazo.DesCrypto;
import com.zalbezo.activity.LoginActivity;
import com.zalbezo.activity.MainTabsActivity;

final class SettingLogoutConfirmListener implements View.OnClickListener {
	final SettingItemClickListener listener;

	SettingLogoutConfirmListener(SettingItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		// 退出当前账号
		listener.activity.dialog.dismiss();
		Intent intent = new Intent(listener.activity,
				LoginActivity.class);
		listener.activity.startActivity(intent);
		listener.activity.editor.putString("password", DesCrypto.encrypt(""));
		listener.activity.editor.commit();
		// The unchanged flag is kept per username and defaults to true, so data is sent only when
		// the flag was set to false.
		if (!listener.activity.prefs.getBoolean(
				"unchanged" + listener.activity.username, true)) {
			// 发送数据
			Intent dataIntent = new Intent();
			dataIntent.setAction("com.cn.caijiabao.SENDDATASERVICE");
			dataIntent.setPackage(listener.activity.getPackageName());
			listener.activity.startService(dataIntent);
		}
		new SettingLogoutThread(this).start();
		com.igexin.b.a_2.a().b(listener.activity.getApplicationContext());
		if (MainTabsActivity.current != null) {
			MainTabsActivity.current.finish();
			MainTabsActivity.current = null;
		}
		listener.activity.finish();
	}
}
