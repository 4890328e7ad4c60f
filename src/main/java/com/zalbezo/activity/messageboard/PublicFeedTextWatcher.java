/*
 * Text watcher that shows how many of 200 characters remain and trims input past that limit.
 * onTextChanged keeps the new text so that afterTextChanged can check its length.
 */
package com.zalbezo.activity.messageboard;

import android.text.Editable;
import android.text.TextWatcher;

final class PublicFeedTextWatcher implements TextWatcher
{
	final PublicFeedActivity activity;
	private CharSequence lastText;
    private int selectionEnd;
    private int selectionStart;
    
	PublicFeedTextWatcher(final PublicFeedActivity activity) 
	{
		this.activity = activity;
	}
	@Override
	public final void afterTextChanged(Editable s)
	{
		// The count goes negative past the limit; for example, 201 characters shows -1.
		int num = 200 - s.length();
		this.activity.wordCountView.setText(""+num);
		this.selectionStart=this.activity.editText.getSelectionStart();
		this.selectionEnd=this.activity.editText.getSelectionEnd();
		// Over the limit, the character before the cursor, through any selection end, is deleted.
		// The text is set again, and the cursor goes back to the old start index.
		if (lastText.length() > 200) 
		{
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			this.activity.editText.setText(s);
			this.activity.editText.setSelection(tempSelection);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		lastText=s;
	}
}
