/*
 * Starts the camera from the avatar dialog so that the photo is written to a file under the
 * activity's screenshot directory. The dialog is dismissed first, and then external storage is
 * checked. The file name is kept in the static PrivateInfoActivity.photoName, where code that
 * handles request code 2 can read it back.
 */
package com.zalbezo.activity.me;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.cn.ellazo.ToastUtil;

import java.io.File;
import java.util.Date;

final class PrivateInfoCameraListener implements View.OnClickListener {
	final PrivateInfoActivity activity;
		
	PrivateInfoCameraListener(PrivateInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			try{
				PrivateInfoActivity.photoName = "";
				// The name is the current time in milliseconds, for example 1700000000000, so each
				// capture gets a new name with no extension.
				PrivateInfoActivity.photoName = String.valueOf((new Date()).getTime());
				File file = activity.screenshotDir;
				if (!file.exists()) {
					file.mkdirs();
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				Uri imageUri = Uri.fromFile(new File(
						file, PrivateInfoActivity.photoName));
				// MediaStore.EXTRA_OUTPUT参数不加的话，
				// 照相机返回的是decode处理过的bitmap数据
				intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
				
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						imageUri);
				activity.startActivityForResult(intent, 2);
			}catch (ActivityNotFoundException e) {
				
			}
		}else{
			ToastUtil.showToast(activity, "无SD卡");
		}
	}
}
