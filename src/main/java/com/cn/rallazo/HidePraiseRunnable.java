/*
 * Hides the +1 text of one price row when run. PraiseClickListener posts it with a one-second
 * delay after starting the +1 animation on that same holder.
 */
package com.cn.rallazo;

import android.view.View;

/**
 * +1文字隐藏动画
 */
final class HidePraiseRunnable implements Runnable {

	private final PriceHolder holder; /** ViewHolder**/
	
	HidePraiseRunnable(PraiseClickListener listener, PriceHolder holder) {
		this.listener = listener;
		this.holder = holder;
	}

	final PraiseClickListener listener;

	/** 使点赞文字不可见 **/
	@Override
	public final void run() {
		/** 点赞文字不显示 **/
		holder.plusOneText.setVisibility(View.GONE);
	}
}
