/*
 * Handles taps on the phone-check screen by switching on the Integer tag of the tapped view. Tag 1
 * closes the activity, and tag 3 opens the terms page in a browser. Tag 2 checks the phone field
 * and the agreement box, then shows a progress dialog and starts PhoneCheckThread. It stores the
 * entered phone and the dialog in the activity's fields, where the thread and PhoneCheckHandler
 * read them later.
 */
package com.zalbezo.activity.forgetpsw;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ToastUtil;

final class PhoneCheckClickListener implements View.OnClickListener {
	final PswCheckPhoneActivity activity;
	
	PhoneCheckClickListener(PswCheckPhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Every view that shares this listener must carry an Integer tag, because the cast unboxes
		// it. Values other than 1, 2 or 3 fall through and do nothing.
		switch ((Integer) v.getTag()) {
		case 1:
			activity.finish();
			break;
		case 2:
			// The number is stored on the activity so that PhoneCheckThread can send it and
			// PhoneCheckHandler can pass it on later.
			activity.phone = activity.telephoneEdit.getText().toString();
			if (activity.phone.equals("")) {
				ToastUtil.showToast(activity, "请输入手机号");

			} else {
				if (activity.agreeBox.isChecked()) {
					activity.progressDialog = new Dialog(activity,
							R.style.FileDesDialog);
					activity.progressDialog.setCanceledOnTouchOutside(false);
					activity.progressDialog
							.setContentView(R.layout.dialog_defprogress);
					activity.progressDialog.show();

					// The dialog is shown before the thread starts because PhoneCheckHandler
					// dismisses it on every message it handles.
					new PhoneCheckThread(this).start();
				} else {
					ToastUtil.showToast(activity, "对不起，您需要同意条款内容才能注册");
				}
			}
			break;
		case 3:
			Intent intent = new Intent();
			// 实例化Intent
			intent.setAction(Intent.ACTION_VIEW);
			// 设置Intent的action属性
			intent.setData(Uri.parse("http://www.app-server.example/help/treaty"));
			activity.startActivity(intent);
			break;
		}

	}
}
