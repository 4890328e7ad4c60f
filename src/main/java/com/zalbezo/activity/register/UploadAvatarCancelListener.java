/*
 * Closes the avatar choose dialog when its cancel button is tapped.
 */
package com.zalbezo.activity.register;

import android.view.View;

final class UploadAvatarCancelListener implements View.OnClickListener
{
  final UploadAvatarActivity activity;

  UploadAvatarCancelListener(UploadAvatarActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.chooseDialog.dismiss();
  }
}
