/*
 * Hides a row's floating praise text when run; PraiseClickListener posts it one second after it
 * shows that text.
 */
package com.zalbezo.activity.messageboard;

import android.view.View;

final class HidePraiseRunnable implements Runnable

{



    @Override
    public final void run()

    {

        holder.praiseFloatText.setVisibility(View.GONE);

    }



    HidePraiseRunnable(PraiseClickListener praiseclicklistener, ViewHolder viewholder) {

        listener = praiseclicklistener;

        holder = viewholder;

    }



    final PraiseClickListener listener;



    private final ViewHolder holder;

}
