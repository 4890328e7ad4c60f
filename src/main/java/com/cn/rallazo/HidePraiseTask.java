/*
 * When run, hides the praise hint of whatever row the stored holder is bound to at that moment,
 * since rows are recycled.
 */
package com.cn.rallazo;

import android.view.View;

final class HidePraiseTask  implements Runnable{

	private final PriceViewHolder holder;
	final PricePraiseClickListener listener;

	HidePraiseTask( PricePraiseClickListener listener,PriceViewHolder holder) {
		this.listener = listener;
	    this.holder = holder;
	}

	@Override
	public final void run() {
		 holder.praiseHint.setVisibility(View.GONE);
	}

}
