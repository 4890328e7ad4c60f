/*
 * Receives the phone submission outcome from SendPhoneThread on the main thread. On status "1" it
 * opens RegisterActivity with the phone as its username. Otherwise it shows the server's message,
 * or an error toast while the screen is resumed.
 */
package com.zalbezo.activity.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cn.ellazo.ToastUtil;

import org.json.JSONObject;

final class WriteTelephoneHandler extends Handler
{
  final WriteTelephoneActivity activity;

  WriteTelephoneHandler(WriteTelephoneActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    // The progress dialog is dismissed before the switch, so it closes for every message.
    this.activity.progressDialog.dismiss();
    switch (message.what)
    {
    case 1:
      Log.w("WriteTelephoneActivity_feedback", message.obj.toString());
      try
      {
        JSONObject json = new JSONObject(message.obj.toString());
        if (json.getString("status").equals("1"))
        {
          Intent intent = new Intent(this.activity, RegisterActivity.class);
          // The phone number is passed on under the "username" key.
          intent.putExtra("username", this.activity.phone);
          this.activity.startActivity(intent);
          return;
        }
        // For a status other than "1", the server's own "message" field is shown.
        ToastUtil.showToast(this.activity, json.getString("message"));
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // Error toasts are shown only while the screen is resumed, so none appear after the user
        // has left it.
        if (this.activity.resumed)
          ToastUtil.showToast(this.activity, "服务器异常，请稍后再试");
      }
      return;
    case 2:
      if (this.activity.resumed)
        ToastUtil.showToast(this.activity, "网络传输发生异常，请稍后再试");
      return;
    default:
      return;
    }
  }
}
