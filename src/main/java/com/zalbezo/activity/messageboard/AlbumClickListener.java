/*
 * Lets the user pick a picture from the album for a public feed. Tapping first closes the chooser
 * dialog, then starts the system picker with request code 1 when external storage is mounted, or
 * shows a toast otherwise.
 */
package com.zalbezo.activity.messageboard;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.cn.ellazo.ToastUtil;

/**
 * Closes the chooser and picks an image from the album with request code 1.
 */
final class AlbumClickListener implements View.OnClickListener
{
	final PublicFeedClickListener owner;

	AlbumClickListener(final PublicFeedClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		// The chooser closes whether or not the picker can open.
		this.owner.activity.progressDialog.dismiss();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// The chosen image comes back to the activity's onActivityResult under request code 1,
			// so the activity must handle that same code.
			this.owner.activity.startActivityForResult(intent, 1);
		}
		else
		{
			ToastUtil.showToast(owner.activity, "SD卡不可用");
		}
	}
}
