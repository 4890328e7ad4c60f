/*
 * Saves the profile from WriteSignatureActivity to the profile save URL on a background thread,
 * sending the session id from preferences. A null response sends what 2 to the activity's handler.
 * A "-1" response leads to reconnect() and, if that yields "1", a second post whose result is
 * handled like the first. Any other response is sent as what 1 with the body.
 */
package com.zalbezo.activity.register;

import android.os.Message;

import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;

import java.util.HashMap;

final class SubmitSignatureThread extends Thread
{
  final WriteSignatureClickListener clickListener;

  SubmitSignatureThread(WriteSignatureClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public final void run()
  {
    HashMap params = new HashMap();
    // The signature text is sent under the "blog" key, and the nickname key is spelled "nickName".
    params.put("nickName", this.clickListener.activity.nickname);
    params.put("username", this.clickListener.activity.username);
    params.put("uid", this.clickListener.activity.uid);
    params.put("sex", this.clickListener.activity.sex);
    params.put("blog", this.clickListener.activity.signature);
    ApiUrls.getInstance();
    // With no session id stored, an empty string is sent in its place.
    String response = HttpUtil.post(ApiUrls.getProfileSaveUrl(), params, this.clickListener.activity.prefs.getString("sessionid", ""));
    if (response == null)
    {
      Message message = new Message();
      message.what = 2;
      this.clickListener.activity.handler.sendMessage(message);
    }
    else if (response.equals("-1"))
    {
      // A "-1" response triggers reconnect() and a single retry
      if ((this.clickListener.activity.reconnect() != null) && (this.clickListener.activity.reconnect().equals("1")))
      {
        ApiUrls.getInstance();
        // The session id is read from preferences again, not reused from the first post.
        String retryResponse = HttpUtil.post(ApiUrls.getProfileSaveUrl(), params, this.clickListener.activity.prefs.getString("sessionid", ""));
        // Any non-null retry response, even another "-1", is passed on as what 1.
        if (retryResponse == null)
        {
          Message message = new Message();
          message.what = 2;
          this.clickListener.activity.handler.sendMessage(message);
        }
        else
        {
          Message message = new Message();
          message.what = 1;
          message.obj = retryResponse;
          this.clickListener.activity.handler.sendMessage(message);
        }
      }
      else
      {
        // If reconnect does not return "1", the "-1" is reported as a network failure with what 2.
        Message message = new Message();
        message.what = 2;
        this.clickListener.activity.handler.sendMessage(message);
      }
    }
    else
    {
      Message message = new Message();
      message.what = 1;
      message.obj = response;
      this.clickListener.activity.handler.sendMessage(message);
    }
    super.run();
  }
}
