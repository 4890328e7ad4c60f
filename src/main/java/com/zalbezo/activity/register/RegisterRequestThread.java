/*
 * Posts the registration fields held by RegisterActivity to the register URL on a background
 * thread. The outcome goes to the activity's handler as a message: what 2 when the post returns
 * null, what 1 with the response string otherwise.
 */
package com.zalbezo.activity.register;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;

final class RegisterRequestThread extends Thread
{
  final RegisterClickListener clickListener;

  RegisterRequestThread(RegisterClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public final void run()
  {
    // The keys are the request parameter names the register endpoint receives.
    HashMap params = new HashMap();
    // telephone is read as it stands, because the click listener does not set it.
    params.put("username", this.clickListener.activity.telephone);
    params.put("nickname", this.clickListener.activity.nickname);
    params.put("password", this.clickListener.activity.newPassword);
    params.put("client", "android");
    params.put("version", this.clickListener.activity.versionName);
    params.put("validate", this.clickListener.activity.checkCode);
    ApiUrls.getInstance();
    String response = HttpUtil.post(ApiUrls.getRegisterUrl(), params, null);
    // A null response is the only failure case here; any other string, including an error body, is
    // sent on as what 1.
    if (response == null)
    {
      this.clickListener.activity.handler.sendEmptyMessage(2);
    }
    else
    {
      Message message = new Message();
      message.obj = response;
      message.what = 1;
      this.clickListener.activity.handler.sendMessage(message);
    }
    // The thread was built without a Runnable, so Thread.run here does nothing more.
    super.run();
  }
}
