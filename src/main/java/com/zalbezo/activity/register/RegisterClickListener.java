/*
 * Handles the taps on the registration form, dispatching on each view's Integer tag. Tag 2
 * validates the entered fields, copies them into the activity, shows a loading dialog and starts
 * RegisterRequestThread, which reads those same fields. Tag 3 opens the terms page in a browser,
 * and tag 1 closes the screen. The result reaches the activity's handler, not this listener.
 */
package com.zalbezo.activity.register;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.peldetra.LoadingDialog;

final class RegisterClickListener implements View.OnClickListener
{
  final RegisterActivity activity;

  RegisterClickListener(RegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    // The tag must be an Integer, or the cast throws; unknown values do nothing.
    switch (((Integer)view.getTag()).intValue())
    {
    default:
      return;
    case 2:
      // The network check runs before any field is read, so nothing is stored when offline.
      if (!NetworkUtil.isNetworkAvailable(this.activity.getApplicationContext()))
      {
        ToastUtil.showToast(this.activity, "无法连接到网络，请检查网络配置");
        return;
      }
      // Values are trimmed, so input of only spaces counts as empty and fails the checks below.
      this.activity.checkCode = this.activity.checkCodeEdit.getText().toString().trim();
      this.activity.nickname = this.activity.nameEdit.getText().toString().trim();
      this.activity.newPassword = this.activity.pwdEdit.getText().toString().trim();
      if (this.activity.checkCode.equals(""))
      {
        this.activity.checkCodeEdit.requestFocus();
        this.activity.checkCodeEdit.startAnimation(this.activity.shakeAnimation);
        ToastUtil.showToast(this.activity.getApplicationContext(), "请输入验证码");
        return;
      }
      if (this.activity.nickname.equals(""))
      {
        this.activity.nameEdit.requestFocus();
        this.activity.nameEdit.startAnimation(this.activity.shakeAnimation);
        ToastUtil.showToast(this.activity.getApplicationContext(), "请输入昵称");
        return;
      }
      if (this.activity.newPassword.equals(""))
      {
        this.activity.pwdEdit.requestFocus();
        this.activity.pwdEdit.startAnimation(this.activity.shakeAnimation);
        ToastUtil.showToast(this.activity.getApplicationContext(), "请输入密码");
        return;
      }
      // Checks run in order and stop at the first failure; for example "12345" has length 5, fails
      // here, and the password field shakes.
      if (this.activity.newPassword.length() < 6)
      {
        this.activity.pwdEdit.requestFocus();
        this.activity.pwdEdit.startAnimation(this.activity.shakeAnimation);
        ToastUtil.showToast(this.activity.getApplicationContext(), "密码不少于6位");
        return;
      }
      // The terms checkbox is checked last, after all fields are valid.
      if (!this.activity.agreeCheckBox.isChecked())
      {
        ToastUtil.showToast(this.activity.getApplicationContext(), "对不起，您需要同意条款内容才能注册");
        return;
      }
      PackageManager packageManager = this.activity.getPackageManager();
      try
      {
        PackageInfo packageInfo = packageManager.getPackageInfo(this.activity.getPackageName(), 0);
        // If the lookup fails, versionName keeps its previous value and the request is still sent.
        this.activity.versionName = packageInfo.versionName;
      }
      catch (PackageManager.NameNotFoundException e)
      {
        e.printStackTrace();
      }
      // A new LoadingDialog is shown before the thread starts, so the screen shows progress while
      // the request runs.
      this.activity.progressHelper = new LoadingDialog();
      this.activity.progressHelper.show(this.activity, "正在加载...");
      // The fields set above must be in place before start, because the thread reads them from the
      // activity.
      new RegisterRequestThread(this).start();
      return;
    case 3:
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.setData(Uri.parse("http://www.appsite.example/help/treaty"));
      this.activity.startActivity(intent);
      return;
    // Case 1 has no return and falls out of the switch into the finish call below.
    case 1:
    }
    this.activity.finish();
  }
}
