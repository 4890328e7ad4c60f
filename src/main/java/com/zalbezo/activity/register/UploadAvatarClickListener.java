/*
 * Handles taps on the avatar and sex screen, dispatching on each view's Integer tag. Tag 1 closes
 * the screen, and tag 2 opens the choose dialog, whose pick and capture listeners get this
 * listener to reach the activity. Tags 3 and 4 select male or female by swapping backgrounds and
 * text colours and by setting activity.sex. Tag 5 moves on to WriteSignatureActivity, but only
 * after a sex is chosen and an avatar has been uploaded.
 */
package com.zalbezo.activity.register;

import android.content.Intent;
import android.view.View;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ToastUtil;

final class UploadAvatarClickListener implements View.OnClickListener
{
  final UploadAvatarActivity activity;

  UploadAvatarClickListener(UploadAvatarActivity activity)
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
      // The pick listener starts the gallery with request code 1, and the capture listener starts
      // the camera with request code 2.
      this.activity.showChooseDialog(new PickImageListener(this), new CaptureImageListener(this));
      return;
    case 3:
      // Male is shown pressed and female normal; the female case below mirrors this.
      this.activity.maleLayout.setBackgroundResource(R.drawable.manager_item_full_pressed);
      this.activity.femaleLayout.setBackgroundResource(R.drawable.manager_item_full_normal);
      this.activity.maleIcon.setBackgroundResource(R.drawable.zl_nan_c);
      this.activity.femaleIcon.setBackgroundResource(R.drawable.zl_nv);
      this.activity.maleText.setTextColor(this.activity.getResources().getColor(R.color.white));
      this.activity.femaleText.setTextColor(this.activity.getResources().getColor(R.color.font_value));
      this.activity.markSexChosen();
      // Male is stored as "1" and female as "0"; this string is later sent to the server and saved
      // locally.
      this.activity.sex = "1";
      return;
    case 4:
      this.activity.maleLayout.setBackgroundResource(R.drawable.manager_item_full_normal);
      this.activity.femaleLayout.setBackgroundResource(R.drawable.manager_item_full_pressed);
      this.activity.maleIcon.setBackgroundResource(R.drawable.zl_nan);
      this.activity.femaleIcon.setBackgroundResource(R.drawable.zl_nv_c);
      this.activity.maleText.setTextColor(this.activity.getResources().getColor(R.color.font_value));
      this.activity.femaleText.setTextColor(this.activity.getResources().getColor(R.color.white));
      this.activity.markSexChosen();
      this.activity.sex = "0";
      return;
    case 5:
      // Sex is checked before the avatar, so with neither set only the sex toast appears.
      if (!this.activity.sexChosen)
      {
        ToastUtil.showToast(this.activity.getApplicationContext(), "请选择性别");
        return;
      }
      if (!this.activity.avatarUploaded)
      {
        ToastUtil.showToast(this.activity.getApplicationContext(), "请设置头像");
        return;
      }
      Intent intent = new Intent(this.activity, WriteSignatureActivity.class);
      intent.putExtra("sex", this.activity.sex);
      intent.putExtra("nickname", this.activity.nickname);
      intent.putExtra("uid", this.activity.uid);
      this.activity.startActivity(intent);
      // The chosen sex is written to the local info store for this username when the next screen
      // is opened.
      this.activity.infoStore.updateInfoField(this.activity.username, "sex", this.activity.sex);
      return;
    default:
      return;
    }
  }
}
