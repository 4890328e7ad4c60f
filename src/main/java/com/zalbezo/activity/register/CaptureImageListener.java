/*
 * Starts the camera to take an avatar photo once the choose dialog is tapped, when external
 * storage is mounted. The photo is written to a file in the activity's screenshot directory. The
 * file name is stored in the static UploadAvatarActivity.fileName so the activity can find the
 * photo when the result comes back under request code 2.
 */
package com.zalbezo.activity.register;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.cn.ellazo.ToastUtil;

import java.io.File;
import java.util.Date;

final class CaptureImageListener
  implements View.OnClickListener
{
  /**
   * Owning listener; it gives access to the UploadAvatarActivity and its dialog.
   */
  final UploadAvatarClickListener clickListener;

  CaptureImageListener(UploadAvatarClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public final void onClick(View view)
  {
    // Closes the choose dialog first, so it is gone whether or not the camera starts.
    this.clickListener.activity.chooseDialog.dismiss();
    // The target file lives on external storage, so without mounted media a toast is shown and no
    // intent is sent.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    {
      try
      {
        UploadAvatarActivity.fileName = "";
        // The current time in milliseconds becomes the file name, so each capture gets a new file.
        UploadAvatarActivity.fileName = String.valueOf(new Date().getTime());
        File dir = this.clickListener.activity.screenshotDir;
        // Creates the directory and any missing parents before the camera app tries to write into
        // it.
        if (!dir.exists())
          dir.mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(new File(dir, UploadAvatarActivity.fileName));
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // If no activity can handle the capture intent, the exception is caught and nothing
        // further happens.
        this.clickListener.activity.startActivityForResult(intent, 2);
      }
      catch (ActivityNotFoundException e)
      {
      }
    }
    else
    {
      ToastUtil.showToast(this.clickListener.activity, "无SD卡");
    }
  }
}
