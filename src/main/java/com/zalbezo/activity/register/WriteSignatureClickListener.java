/*
 * Handles taps on the signature screen, dispatching on each view's Integer tag. Tag 1 closes the
 * screen. Tag 2 trims the signature into the activity, checks the network and that the signature
 * is not empty, shows a loading dialog and starts SubmitSignatureThread, which reads the activity
 * fields.
 */
package com.zalbezo.activity.register;

import android.text.TextUtils;
import android.view.View;

import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.peldetra.LoadingDialog;

final class WriteSignatureClickListener
  implements View.OnClickListener
{
  final WriteSignatureActivity activity;

  WriteSignatureClickListener(WriteSignatureActivity activity)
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
      // The signature is stored before the network check, so it stays in the activity even if
      // submission is refused.
      this.activity.signature = this.activity.signatureEdit.getText().toString().trim();
      if (!NetworkUtil.isNetworkAvailable(this.activity.getApplicationContext()))
      {
        ToastUtil.showToast(this.activity, "无法连接到网络，请检查网络配置");
        return;
      }
      if (TextUtils.isEmpty(this.activity.signature))
      {
        ToastUtil.showToast(this.activity.getApplicationContext(), "请描述自己");
        return;
      }
      // progressHelper must be set here because WriteSignatureHandler dismisses its dialog when
      // the result arrives.
      this.activity.progressHelper = new LoadingDialog();
      this.activity.progressHelper.show(this.activity, "正在注册...");
      new SubmitSignatureThread(this).start();
      return;
    default:
      return;
    }
  }
}
