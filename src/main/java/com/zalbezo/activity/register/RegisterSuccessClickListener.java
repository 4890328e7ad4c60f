/*
 * Closes the registration flow from the success screen, dispatching on the tapped view's Integer
 * tag. Tag 1 finishes the phone and register screens and then this one. Tag 2 opens
 * MainTabsActivity and finishes every screen of the flow that is still open. Each finished
 * screen's static instance is set to null so later checks skip it.
 */
package com.zalbezo.activity.register;

import android.content.Intent;
import android.view.View;

import com.zalbezo.activity.MainTabsActivity;
import com.zalbezo.activity.WhatsnewActivity;

final class RegisterSuccessClickListener implements View.OnClickListener
{
  final RegisterSuccessActivity activity;

  RegisterSuccessClickListener(RegisterSuccessActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    switch (((Integer)view.getTag()).intValue())
    {
    default:
      return;
    case 1:
      // Each static instance is checked for null first, since that screen may already be gone.
      if (WriteTelephoneActivity.instance != null)
      {
        WriteTelephoneActivity.instance.finish();
        WriteTelephoneActivity.instance = null;
      }
      if (RegisterActivity.instance != null)
      {
        RegisterActivity.instance.finish();
        RegisterActivity.instance = null;
      }
      this.activity.finish();
      return;
    // Case 2 falls out of the switch into the code below.
    case 2:
    }
    // MainTabsActivity is started before the older screens are finished, so the main screen comes
    // up as they close.
    Intent intent = new Intent(this.activity, MainTabsActivity.class);
    this.activity.startActivity(intent);
    if (WhatsnewActivity.instance != null)
    {
      WhatsnewActivity.instance.finish();
      WhatsnewActivity.instance = null;
    }
    if (WriteTelephoneActivity.instance != null)
    {
      WriteTelephoneActivity.instance.finish();
      WriteTelephoneActivity.instance = null;
    }
    if (RegisterActivity.instance != null)
    {
      RegisterActivity.instance.finish();
      RegisterActivity.instance = null;
    }
    if (UploadAvatarActivity.instance != null)
    {
      UploadAvatarActivity.instance.finish();
      UploadAvatarActivity.instance = null;
    }
    if (WriteSignatureActivity.instance != null)
    {
      WriteSignatureActivity.instance.finish();
      WriteSignatureActivity.instance = null;
    }
    // This screen is finished last, after every other screen in the flow.
    this.activity.finish();
  }
}
