/*
 * Handles taps on the phone entry screen, dispatching on each view's Integer tag. Tag 1 closes the
 * screen. Tag 2 trims the phone number, requires it to be non-empty and the terms box to be
 * checked, then shows a progress dialog and starts SendPhoneThread. Tag 3 opens the terms page.
 */
package com.zalbezo.activity.register;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ToastUtil;

final class WriteTelephoneClickListener implements View.OnClickListener
{
  final WriteTelephoneActivity activity;

  WriteTelephoneClickListener(WriteTelephoneActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    switch (((Integer)view.getTag()).intValue())
    {
    case 1:
      this.activity.finish();
      return;
    case 2:
      // Only emptiness is checked here; the number's format is left to the server.
      this.activity.phone = this.activity.phoneEdit.getText().toString().trim();
      if (TextUtils.isEmpty(this.activity.phone))
      {
        ToastUtil.showToast(this.activity, "请输入手机号");
        return;
      }
      if (!this.activity.agreeCheckBox.isChecked())
      {
        ToastUtil.showToast(this.activity, "对不起，您需要同意条款内容才能注册");
        return;
      }
      // The dialog cannot be closed by touching outside it, so it stays up until
      // WriteTelephoneHandler dismisses it.
      this.activity.progressDialog = new Dialog(this.activity, R.style.FileDesDialog);
      this.activity.progressDialog.setCanceledOnTouchOutside(false);
      this.activity.progressDialog.setContentView(R.layout.dialog_defprogress);
      this.activity.progressDialog.show();
      // The thread reads activity.phone, so phone must be set before start.
      new SendPhoneThread(this).start();
      return;
    case 3:
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.setData(Uri.parse("http://www.appsite.example/help/treaty"));
      this.activity.startActivity(intent);
      return;
    default:
      return;
    }
  }
}
