/*
 * Hides MyBadManListActivity's overlayText by setting it GONE when run. GONE also removes the view
 * from layout, unlike INVISIBLE. Other classes must use the two-argument constructor.
 */
package com.zalbezo.activity.me;

import android.view.View;

/**
 * Hides the overlay letter text. Posted to run on the UI thread.
 */
final class MyBadManHideOverlayRunnable
implements Runnable
{

 final MyBadManListActivity activity;

 private MyBadManHideOverlayRunnable(MyBadManListActivity mybadmanlistactivity)
 {
     activity = mybadmanlistactivity;
 }

 /**
  * The byte argument does not affect behaviour. Construction goes through the private constructor.
  */
 MyBadManHideOverlayRunnable(MyBadManListActivity mybadmanlistactivity, byte byte0)
 {
     this(mybadmanlistactivity);
 }

 @Override
 public final void run()
 {
     activity.overlayText.setVisibility(View.GONE);
 }
}
