/*
 * Runs the crop activity's saveOutput on a separate thread instead of the UI thread.
 */
package com.zalbezo.activity.me;

final class CropImageSaveThread extends Thread {
	CropImageSaveThread(CropImageActivity activity) {
		this.activity = activity;
	}
	final CropImageActivity activity;
	
	@Override
	public final void run() {
		activity.saveOutput();
		super.run();
	}
}
