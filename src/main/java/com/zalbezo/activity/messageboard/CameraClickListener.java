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

/**
 * Starts the camera capture with request code 2. The output file is named by the current time in
 * milliseconds, with digits only and no extension.
 */
final class CameraClickListener implements View.OnClickListener
{
	
	final PublicFeedClickListener owner;

	CameraClickListener(final PublicFeedClickListener paramPublicFeedClickListener) 
	{
		this.owner = paramPublicFeedClickListener;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(View paramView)
	{
		// Runs first, so the dialog closes even when storage is not mounted.
		this.owner.activity.progressDialog.dismiss();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
		{
			try
			{
				PublicFeedActivity.photoFileName = "";
				// Stored in a static field, so the name outlives this listener until the capture
				// result returns.
				PublicFeedActivity.photoFileName =String.valueOf(new Date().getTime());
				File localFile = owner.activity.photoDirectory;
				if (!localFile.exists())
				{
					localFile.mkdirs();
				}
				Intent localIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				Uri localUri = Uri.fromFile(new File(localFile, PublicFeedActivity.photoFileName));
				localIntent.putExtra("orientation", 0);
				localIntent.putExtra(MediaStore.EXTRA_OUTPUT, localUri);
				this.owner.activity.startActivityForResult(localIntent, 2);
				return;
			}
			catch (ActivityNotFoundException localActivityNotFoundException)
			{
				return;
			}
		}
		ToastUtil.showToast(owner.activity, "无SD卡");
	}
}
