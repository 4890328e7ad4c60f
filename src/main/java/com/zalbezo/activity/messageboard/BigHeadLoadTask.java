package com.zalbezo.activity.messageboard;

/**
 * Shows the full-size image for the "file" extra. replace removes every "_x", so "/p/a_x.jpg"
 * becomes "/p/a.jpg".
 */
final class BigHeadLoadTask implements Runnable {
	final BigHeadActivity activity;

	BigHeadLoadTask(BigHeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// loads the full-size image, dropping the "_x" thumbnail marker from the file name
		this.activity.imageLoader.displayImage("http://www.photo-server.example"+this.activity.getIntent().getExtras().getString("file").toString().replace("_x", ""), this.activity.photoView, this.activity.displayOptions, null);
	}
	
}
