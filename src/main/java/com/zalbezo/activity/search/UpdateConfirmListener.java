/*
 * Handles the confirm button of the update dialog. It closes the dialog, then starts the service
 * for the DOWNLOADSERVICE action within this app's own package, passing the new version's address
 * as the "url" extra.
 */
package com.zalbezo.activity.search;

import android.content.Intent;
import android.view.View;

final class UpdateConfirmListener implements View.OnClickListener{
	private final String url;
	final VersionCheckHandler versionHandler;
	UpdateConfirmListener(VersionCheckHandler versionHandler,String url) {
		this.versionHandler = versionHandler;
		this.url = url;
	}
	public final void onClick(View v) {
		versionHandler.activity.confirmDialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.setAction("com.cn.caijiabao.DOWNLOADSERVICE");
		intent.setPackage(versionHandler.activity.getPackageName());
		versionHandler.activity.startService(intent);
	}
}
