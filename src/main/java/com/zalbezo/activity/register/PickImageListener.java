/*
 * Opens the system gallery picker for an avatar image after the choose dialog is tapped. The
 * result is returned to UploadAvatarActivity under request code 1.
 */
package com.zalbezo.activity.register;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.cn.ellazo.ToastUtil;

final class PickImageListener
  implements View.OnClickListener
{
  final UploadAvatarClickListener clickListener;

  PickImageListener(UploadAvatarClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public final void onClick(View view)
  {
    this.clickListener.activity.chooseDialog.dismiss();
    // Picking is refused with a toast when external storage is not mounted, and the dialog is
    // already closed at that point.
    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    {
      ToastUtil.showToast(this.clickListener.activity, "SD卡不可用");
      return;
    }
    // ACTION_PICK on the external images content URI lists images from shared storage.
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    this.clickListener.activity.startActivityForResult(intent, 1);
  }
}
