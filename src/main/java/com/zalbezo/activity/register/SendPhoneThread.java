/*
 * Posts the phone number held by WriteTelephoneActivity to the register phone URL on a background
 * thread. The result goes to the activity's handler: what 2 when the post returns null, what 1
 * with the response string otherwise.
 */
package com.zalbezo.activity.register;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;

final class SendPhoneThread extends Thread
{
  final WriteTelephoneClickListener clickListener;

  SendPhoneThread(WriteTelephoneClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public final void run()
  {
    HashMap params = new HashMap();
    // The phone value is read from the activity, where the click listener trims it and checks it
    // is not empty.
    params.put("phone", this.clickListener.activity.phone);
    ApiUrls.getInstance();
    String response = HttpUtil.post(ApiUrls.getRegisterPhoneUrl(), params, null);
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
    // Built without a Runnable, so this super call does nothing more.
    super.run();
  }
}
