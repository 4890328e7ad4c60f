/*
 * Click handler for the camera choice of the photo dialog. It first dismisses the dialog. When
 * external storage is mounted, it names a new photo file in the activity's photo directory and
 * starts the camera with that file as the output, using request code 2. Otherwise it shows a
 * no-SD-card toast.
 */
package com.zalbezo.activity.messageboard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.cn.ellazo.ToastUtil;

import java.io.File;
import java.util.Date;

final class CameraClickListener implements View.OnClickListener
{
	
	final PublicFeedClickListener owner;

	CameraClickListener(final PublicFeedClickListener owner) 
	{
		this.owner = owner;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(View view)
	{
		this.owner.activity.progressDialog.dismiss();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
		{
			try
			{
				PublicFeedActivity.photoFileName = "";
				// The name is the current epoch millisecond count, for example 1700000000000, with
				// no extension. It is kept in a static field, so the result handling can read it
				// without this listener.
				PublicFeedActivity.photoFileName =String.valueOf(new Date().getTime());
				File directory = owner.activity.photoDirectory;
				// The photo directory is created on demand before it is used as the camera output
				// location.
				if (!directory.exists())
				{
					directory.mkdirs();
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				Uri outputUri = Uri.fromFile(new File(directory, PublicFeedActivity.photoFileName));
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
				this.owner.activity.startActivityForResult(intent, 2);
				return;
			}
			catch (ActivityNotFoundException e)
			{
				// With no camera app installed, the click ends here and no toast is shown.
				return;
			}
		}
		ToastUtil.showToast(owner.activity, "无SD卡");
	}
}
