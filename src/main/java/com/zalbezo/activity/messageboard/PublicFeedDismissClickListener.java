/*
 * Click handler that only dismisses the publish activity's current progressDialog, leaving the
 * screen open.
 */
package com.zalbezo.activity.messageboard;

import android.view.View;

final class PublicFeedDismissClickListener implements View.OnClickListener
{
	
	final PublicFeedActivity activity;

	PublicFeedDismissClickListener(final PublicFeedActivity activity) 
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		this.activity.progressDialog.dismiss();
	}
}
