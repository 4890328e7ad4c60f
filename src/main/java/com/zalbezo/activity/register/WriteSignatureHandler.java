/*
 * Receives the profile save outcome from SubmitSignatureThread on the main thread. On what 1 with
 * status "1" it opens RegisterSuccessActivity, stores a per-user completion flag and the signature
 * locally, and finishes. On what 2 it reports a network error.
 */
package com.zalbezo.activity.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cn.ellazo.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class WriteSignatureHandler extends Handler
{
  final WriteSignatureActivity activity;

  WriteSignatureHandler(WriteSignatureActivity activity)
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
      // Both outcomes dismiss the loading dialog shown by the click listener, so it must already
      // exist.
      this.activity.progressHelper.dialog.dismiss();
      Log.w("WriteSignatureActivity_feedback", message.obj.toString());
      try
      {
        // Any status other than "1" closes the dialog without a message.
        if (new JSONObject(message.obj.toString()).getString("status").equals("1"))
        {
          Intent intent = new Intent(this.activity, RegisterSuccessActivity.class);
          this.activity.startActivity(intent);
          this.activity.editor.putString("dataissuccessd" + this.activity.username, "1");
          this.activity.editor.commit();
          // The signature is stored locally under the "blog" field, the same name the save request
          // uses.
          this.activity.infoStore.updateInfoField(this.activity.username, "blog", this.activity.signature);
          this.activity.finish();
        }
      }
      catch (JSONException e)
      {
        // Parsing errors, or a missing status field, show the server error toast.
        e.printStackTrace();
        ToastUtil.showToast(this.activity, "服务器异常，请稍后再试");
      }
      return;
    case 2:
      this.activity.progressHelper.dialog.dismiss();
      ToastUtil.showToast(this.activity, "网络传输发生异常，请稍后再试");
      return;
    default:
      return;
    }
  }
}
