/*
 * Handles the feedback screen's tagged views: tag 1 closes the screen, and tag 2 checks the input
 * and then asks for confirmation. Contact is checked before the message, so when both are empty
 * only the contact field gets focus and shakes. When both are filled, a new dialog is built from
 * the yes/no layout, and the trimmed values are handed to its confirm listener.
 */
package com.zalbezo.activity.me;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ToastUtil;

/**
 * 意见反馈页面的按钮点击监听器
 *
 */
final class SettingFeedbackClickListener implements View.OnClickListener {
	final SettingFeedbackActivity activity;
	
	SettingFeedbackClickListener(SettingFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch ((Integer) v.getTag()) {
		case 1:
			activity.finish();
			break;
		case 2:
			// Trimmed, so input made only of spaces counts as empty and is rejected below.
			final String contact = activity.contactInput.getText().toString()
					.trim();
			final String feedback = activity.adviceInput.getText().toString()
					.trim();
			if (TextUtils.isEmpty(contact)) {
				activity.contactInput.requestFocus();
				activity.contactInput.startAnimation(activity.shakeAnimation);
				ToastUtil.showToast(activity, "请输入联系方式");
			} else if (TextUtils.isEmpty(feedback)) {
				activity.adviceInput.requestFocus();
				activity.adviceInput.startAnimation(activity.shakeAnimation);
				ToastUtil.showToast(activity, "请输入反馈内容");
			} else {
				final Dialog dialog = new Dialog(activity,
						R.style.FileDesDialog);
				// Outside touches leave the dialog open, so the choice goes through its buttons.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setContentView(R.layout.dialog_yesornotnotitle);
				TextView content = (TextView) dialog
						.findViewById(R.id.yesornotdialog_content);
				content.setText("您确定反馈吗？");
				Button confirm = (Button) dialog
						.findViewById(R.id.yesornotdialog_button_yes);
				confirm.setText("确定");

				confirm.setOnClickListener(new SettingFeedbackConfirmListener(this, dialog, contact, feedback));

				Button cancel = (Button) dialog
						.findViewById(R.id.yesornotdialog_button_not);
				cancel.setText("取消");
				cancel.setOnClickListener(new DialogDismissClickListener(this, dialog));
				dialog.show();
			}
			break;
		}
	}
}
