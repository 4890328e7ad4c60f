/*
 * Handles the change-password screen by Integer view tag. Tag 1 closes it; tag 2 checks the two
 * password fields, then opens a yes or no dialog whose buttons use PwdConfirmClickListener and
 * PwdCancelClickListener. Nothing is sent from here; the request starts only when yes is pressed.
 */
package com.zalbezo.activity.me;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ToastUtil;

final class SettingRevisePwdClickListener implements View.OnClickListener {
	SettingRevisePwdClickListener(SettingRevisePwdActivity activity) {
		this.activity = activity;
	}
	final SettingRevisePwdActivity activity;
	
	@Override
	public final void onClick(final View v) {
		switch ((Integer) v.getTag()) {
			case 1: { // 返回
					activity.finish();
				} break;
			case 2: { // 提交
					// The trimmed new password is stored on the activity before any check, because
					// ChangePasswordThread and the handler read it from there later; each submit
					// overwrites it.
					activity.pendingPassword = activity.newPasswordEdit.getText().toString().trim();
					String confirmPassword = activity.surePasswordEdit.getText().toString().trim();
					
					if (TextUtils.isEmpty(activity.pendingPassword)) {
						activity.newPasswordEdit.requestFocus();
						activity.newPasswordEdit.startAnimation(activity.shakeAnimation);
						ToastUtil.showToast(activity, "请输入新密码");
						break;
					}
					
					if (TextUtils.isEmpty(confirmPassword)) {
						activity.surePasswordEdit.requestFocus();
						activity.surePasswordEdit.startAnimation(activity.shakeAnimation);
						ToastUtil.showToast(activity, "请输入确认密码");
						break;
					}
					
					// Both values are trimmed first, so "abc " and "abc" count as matching.
					if (!confirmPassword.equals(activity.pendingPassword)) {
						ToastUtil.showToast(activity, "两次密码输入不一致");
						break;
					}
					
					// An outside touch does not close this dialog.
					final Dialog confirm = new Dialog(activity, R.style.FileDesDialog);
					confirm.setCanceledOnTouchOutside(false);
					confirm.setContentView(R.layout.dialog_yesornotnotitle);
					
					TextView contentView = (TextView) confirm.findViewById(R.id.yesornotdialog_content);
					contentView.setText("您确定修改吗？");
					Button yesButton = (Button) confirm.findViewById(R.id.yesornotdialog_button_yes);
					yesButton.setText("确定");
					yesButton.setOnClickListener(new PwdConfirmClickListener(this, confirm));
					
					Button notButton = (Button) confirm.findViewById(R.id.yesornotdialog_button_not);
					notButton.setText("取消");
					notButton.setOnClickListener(new PwdCancelClickListener(this, confirm));
					
					confirm.show();
				} break;
			default: {
					
			} break;
		}
	}

}
