/*
 * Handles clicks on the finance account screen by Integer view tag: tag 1 closes the screen, and
 * every other tag does nothing.
 */
package com.zalbezo.activity.me;

import android.view.View;

final class FinanceAccountClickListener implements View.OnClickListener {
	FinanceAccountClickListener(FinanceAccountActivity activity) {
		this.activity = activity;
	}
	final FinanceAccountActivity activity;
	
	@Override
	public final void onClick(final View v) {
		switch ((Integer) v.getTag()) {
			case 1: { // 返回
					activity.finish();
				} break;
			default: {
					
			} break;
		}
	}
}
