/*
 * Handles the crop screen's title buttons by their Integer tag. Tag 1 closes the screen. Tag 2
 * shows a loading dialog and starts CropImageSaveThread, which runs saveOutput off the UI thread.
 */
package com.zalbezo.activity.me;

import android.view.View;

import com.cn.peldetra.LoadingDialog;

/**
 * 裁剪页面的按钮：1 取消，2 保存并上传
 */
final class CropImageClickListener implements View.OnClickListener {
	CropImageClickListener(CropImageActivity activity) {
		this.activity = activity;
	}
	final CropImageActivity activity;

	@Override
	public final void onClick(final View v) {
		// Unboxing the tag means a clicked view with no Integer tag throws; tags other than 1 and
		// 2 do nothing.
		switch ((Integer) v.getTag()) {
			case 1: { // 取消
					activity.finish();
				} break;
			case 2: { // 上传
					// The dialog is stored on the activity rather than kept locally.
					activity.loadingDialog = new LoadingDialog();
					activity.loadingDialog.show(activity, "正在上传头像...");
					new CropImageSaveThread(activity).start();
				} break;
		}
	}
}
