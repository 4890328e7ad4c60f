/*
 * Confirm action of the new-version dialog: it closes the dialog and starts the app's download
 * service, passing the url from the update reply as the url extra. Setting the package keeps the
 * implicit service intent inside this app.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.view.View;

final class SettingUpdateConfirmListener implements View.OnClickListener {
	final SettingUpdateHandler handler;
	
	private final String url;
	
	SettingUpdateConfirmListener(SettingUpdateHandler handler, String url) {
		this.handler = handler;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		// 更新apk
		handler.activity.dialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("url", this.url);
		intent.setAction("com.cn.caijiabao.DOWNLOADSERVICE");
		intent.setPackage(handler.activity.getPackageName());
		handler.activity.startService(intent);
	}
}
