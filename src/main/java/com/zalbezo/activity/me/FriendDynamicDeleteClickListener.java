/*
 * Confirms deletion of one dynamic: it closes the confirm dialog, shows a loading dialog and asks
 * the activity to delete the item.
 */
package com.zalbezo.activity.me;

import android.view.View;

import java.util.Map;

import com.cn.peldetra.LoadingDialog;

final class FriendDynamicDeleteClickListener implements View.OnClickListener {
	FriendDynamicDeleteClickListener(FriendDynamicItemLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	final FriendDynamicItemLongClickListener owner;
	
	private final int position;
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onClick(final View v) {
		owner.activity.dialog.dismiss();

		owner.activity.loadingDialog = new LoadingDialog();
		owner.activity.loadingDialog.show(owner.activity, "正在加载");

		// List positions run one ahead of the dynamics list, so position 3 deletes dynamics.get(2)
		// by its "id" value.
		owner.activity.deleteDynamic(position - 1,
				((Map<String, String>) owner.activity.dynamics.get(position - 1)).get("id")
						.toString());
	}
}
