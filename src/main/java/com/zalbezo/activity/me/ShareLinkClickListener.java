package com.zalbezo.activity.me;

import android.app.Dialog;
import android.view.View;

import com.caijia.caijiabao.R;

// 分享网址
final class ShareLinkClickListener implements View.OnClickListener {
	ShareLinkClickListener(final SettingFeedbackClickListener owner, final Dialog dialog, final String link, final String content) {
		this.owner = owner;
		this.dialog = dialog;
		this.link = link;
		this.content = content;
	}
	
	final SettingFeedbackClickListener owner;
	
	/**
	 * 对话框
	 */
	private final Dialog dialog;
	
	/**
	 * 分享网址
	 */
	private final String link;
	
	/**
	 * 分享内容
	 */
	private final String content;
	
	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
		
		owner.activity.dialog = new Dialog(owner.activity, R.style.FileDesDialog);
		owner.activity.dialog.setCanceledOnTouchOutside(false);
		owner.activity
				.dialog.setContentView(R.layout.dialog_defprogress);
		owner.activity.dialog.show();
		
		new ShareLinkThread(this, link, content).start();
	}
}
