/*
 * Image-loader callback that fades a freshly loaded bitmap into its ImageView over 500 ms, but
 * only for URIs not yet recorded, so an image drawn again later appears at once.
 */
package com.zalbezo.activity.circle;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	/**
	 * Static, so it is shared by all instances and outlives any single list; nothing here removes
	 * entries.
	 */
	static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());
	
	@Override
	public final void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			// Fade in only the first time an image is shown
			boolean firstDisplay = loadedUris.contains(imageUri) == false;
			if (firstDisplay) {
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUris.add(imageUri);
			}
		}
	}
}
