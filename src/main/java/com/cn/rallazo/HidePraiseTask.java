package com.cn.rallazo;

import android.view.View;

final class HidePraiseTask  implements Runnable{

	private final PriceViewHolder holder;
	final PraiseClickListener2 listener;

	HidePraiseTask( PraiseClickListener2 listener,PriceViewHolder holder) {
		this.listener = listener;
	    this.holder = holder;
	}

	@Override
	public final void run() {
		 holder.praiseHint.setVisibility(View.GONE);
	}

}
