/*
 * Handles progress and upload-result messages for CropImageActivity. Codes 2000 and 2001 show and
 * hide the progress view, and 3 reports a failed transfer. Code 4 parses the server's JSON reply;
 * on status "1" it moves the cropped temp file into the image loader's cache directory under a
 * name generated from the avatar URL, stores the new avatar path per user and returns the image
 * path to the caller.
 */
package com.zalbezo.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.cn.ellazo.ToastUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * 接口返回信息回调
 */
final class CropImageHandler extends Handler {
	CropImageHandler(CropImageActivity activity) {
		this.activity = activity;
	}
	final CropImageActivity activity;
	
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
	        case 2000:
	        	activity.progressView.setVisibility(View.VISIBLE);
	        	break;
	        case 2001:
	        	// Pending 2000 messages are dropped first, so a late one cannot show the progress
	        	// view again after it is hidden.
	        	activity.timerHandler.removeMessages(2000);
	        	activity.progressView.setVisibility(View.INVISIBLE);
	        	break;
	        case 3:
	        	activity.loadingDialog.dialog.dismiss();
		        // The toast appears only while the screen is in the foreground.
		        if (activity.resumed) {
		        	ToastUtil.showToast(activity, "网络传输发生异常，请稍后再试");
		        }
		        break;
	        case 4:
	        	activity.loadingDialog.dialog.dismiss();

	        	try {
		        	// A missing status, avatar or message key throws JSONException, which is only
		        	// printed, and the screen stays open.
		        	JSONObject data = new JSONObject(msg.obj.toString());

		        	if (data.getString("status").equals("1")) {
		        		// 更新头像名
				        activity.tempFile.renameTo(new File(StorageUtils.getCacheDirectory(activity.getApplicationContext()), new Md5FileNameGenerator().generate("http://www.appserver.example" + data.getString("avatar"))));

				        ToastUtil.showToast(activity,
								data.getString("message"));

				        // 更新头像名
				        activity.editor.putString("avatar" + activity.username,
								data.getString("avatar"));
				        activity.editor.commit();
		        	} else {
		        		// 上传失败：提示服务器信息，留在本页
		        		ToastUtil.showToast(activity, data.getString("message"));
		        		break;
		        	}

					Intent intent = new Intent();
					intent.putExtra("path", activity.imagePath);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        	break;
	    }
	}
}
