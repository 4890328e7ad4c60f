/*
 * Confirms a feedback submission. It closes the confirm dialog, puts up a progress dialog on the
 * settings activity that an outside touch cannot cancel, and starts SettingFeedbackThread with the
 * contact and content captured when the dialog was built.
 */
package com.zalbezo.activity.me;

import android.app.Dialog;
import android.view.View;

import com.caijia.caijiabao.R;

// 确认提交反馈
final class SettingFeedbackConfirmListener implements View.OnClickListener {
	SettingFeedbackConfirmListener(final SettingFeedbackClickListener owner, final Dialog dialog, final String contact, final String content) {
		this.owner = owner;
		this.dialog = dialog;
		this.contact = contact;
		this.content = content;
	}
	
	final SettingFeedbackClickListener owner;
	
	/**
	 * 对话框
	 */
	private final Dialog dialog;
	
	/**
	 * 联系方式
	 */
	private final String contact;
	
	/**
	 * 反馈内容
	 */
	private final String content;
	
	@Override
	public final void onClick(final View v) {
		// The confirm dialog is closed first so that only the progress dialog is on screen.
		dialog.dismiss();
		
		// The progress dialog is stored in activity.dialog.
		owner.activity.dialog = new Dialog(owner.activity, R.style.FileDesDialog);
		owner.activity.dialog.setCanceledOnTouchOutside(false);
		owner.activity
				.dialog.setContentView(R.layout.dialog_defprogress);
		owner.activity.dialog.show();
		
		// The captured strings are passed on unchanged; an empty content is not checked here.
		new SettingFeedbackThread(this, contact, content).start();
	}
}
