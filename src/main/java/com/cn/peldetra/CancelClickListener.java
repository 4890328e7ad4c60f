/*
 * Dismisses the owning YesNoDialog's dialog field, which is read at click time.
 */
package com.cn.peldetra;

import android.view.View;

/**
 * 关闭对话框OnClickListener
 * **/
final class CancelClickListener implements View.OnClickListener {
	final YesNoDialog owner;

	CancelClickListener(YesNoDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onClick(View v) {
		owner.dialog.dismiss();
	}
}
