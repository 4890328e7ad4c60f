/*
 * Opens the system gallery picker from the avatar dialog. It uses request code 1, so the activity
 * can tell a gallery result from a camera result, which uses code 2. The dialog is always
 * dismissed first; when external storage is not mounted, only a toast is shown.
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.cn.ellazo.ToastUtil;

final class PrivateInfoPickPhotoListener implements View.OnClickListener {
	final PrivateInfoActivity activity;
	
	PrivateInfoPickPhotoListener(PrivateInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){   
			Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);   
			activity.startActivityForResult(intent, 1);
		}else{
			ToastUtil.showToast(activity, "SD卡不可用");
		} 
	}
}
