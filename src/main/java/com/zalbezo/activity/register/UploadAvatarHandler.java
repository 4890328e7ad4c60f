/*
 * Receives the avatar upload outcome on the main thread and updates UploadAvatarActivity.
 */
package com.zalbezo.activity.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cn.ellazo.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the avatar upload result on the UI thread. For what 1 it parses uploadResponse as the server
 * JSON; what 2 reports a network failure.
 */
final class UploadAvatarHandler extends Handler
{
  final UploadAvatarActivity activity;

  UploadAvatarHandler(UploadAvatarActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 1:
      // The choose dialog is dismissed for both outcomes, whether upload succeeded or failed.
      this.activity.chooseDialog.dismiss();
      Log.w("key", this.activity.uploadResponse.toString());
      try
      {
        // The response is read from uploadResponse, not from message.obj.
        this.activity.profileJson = new JSONObject(this.activity.uploadResponse);
        // Only a status of "1" moves on; any other status leaves the screen as it is, with no
        // message.
        if (this.activity.profileJson.getString("status").equals("1"))
        {
          Intent intent = new Intent(this.activity, RegisterSuccessActivity.class);
          this.activity.startActivity(intent);
          // The key is the prefix plus the username, so the flag is kept per account, and commit
          // writes it before the method goes on.
          this.activity.editor.putString("dataissuccessd" + this.activity.username, "1");
          this.activity.editor.commit();
          this.activity.infoStore.updateInfoField(this.activity.username, "sex", this.activity.sex);
          // This screen is finished after the success screen starts, so going back skips it.
          this.activity.finish();
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        // A body that is not JSON, or has no status field, ends up here.
        ToastUtil.showToast(this.activity, "服务器异常，请稍后再试");
      }
      return;
    case 2:
      this.activity.chooseDialog.dismiss();
      ToastUtil.showToast(this.activity, "网络传输发生异常，请稍后再试");
      return;
    default:
      return;
    }
  }
}
