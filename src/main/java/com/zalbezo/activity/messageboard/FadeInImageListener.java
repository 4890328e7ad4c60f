/*
 * Animates a newly loaded image into its ImageView and records each URI, so later loads of the
 * same image appear without the animation.
 */
package com.zalbezo.activity.messageboard;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class FadeInImageListener extends SimpleImageLoadingListener
{
  /**
   * Shared by all instances; it grows by one entry per distinct URI. A failed load records
   * nothing, so a later success still fades in.
   */
  static final List displayedUris = Collections.synchronizedList(new LinkedList());

  // fades an image in only the first time its URI is displayed
  @Override
  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    if (loadedImage != null) {
      ImageView imageView = (ImageView)view;
      boolean firstDisplay = !displayedUris.contains(imageUri);
      if (firstDisplay) {
        FadeInBitmapDisplayer.animate(imageView, 500);
        displayedUris.add(imageUri);
      }
    }
  }
}
