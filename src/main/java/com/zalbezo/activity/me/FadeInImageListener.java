package com.zalbezo.activity.me;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	/**
	 * Shared by every instance and only ever added to, so each URL gets the fade-in once per
	 * process.
	 */
	static final List displayedUrls = Collections.synchronizedList(new LinkedList());

	@Override
	public final void onLoadingComplete(String url, View imageView, Bitmap loadedBitmap) {
		// A null bitmap leaves the URL unrecorded, so a later successful load is still handled.
		if (loadedBitmap != null) {
			// Fade in only the first time a URL is shown
			if (!displayedUrls.contains(url)) {
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
				displayedUrls.add(url);
			}
		}
	}
}
