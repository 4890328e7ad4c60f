/*
 * Click handler that finishes the BigHeadActivity it was given, so any view wired to it closes
 * that screen.
 */
package com.zalbezo.activity.messageboard;

import android.view.View;

final class BigHeadCloseListener implements View.OnClickListener
{
	final BigHeadActivity activity;

	BigHeadCloseListener(final BigHeadActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) 
	{
		this.activity.finish();
	}

}
