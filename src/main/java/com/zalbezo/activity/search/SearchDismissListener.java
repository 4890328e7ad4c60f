/*
 * Closes the activity's confirm dialog when its view is clicked and takes no other action.
 */
package com.zalbezo.activity.search;

import android.view.View;

final class SearchDismissListener implements View.OnClickListener {
	final BaseSearchActivity activity;

	SearchDismissListener(BaseSearchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.confirmDialog.dismiss();
	}
}
