/*
 * Keeps the signature field within the activity's maxLength. onTextChanged records the new text
 * first, and afterTextChanged then updates the remaining-characters counter. When the recorded
 * text is longer than the limit, afterTextChanged deletes characters around the cursor and
 * restores the cursor position.
 */
package com.zalbezo.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

final class ModifySignatureTextWatcher implements TextWatcher
{

    final ModifySignatureActivity activity;
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;

    ModifySignatureTextWatcher(ModifySignatureActivity modifysignatureactivity)
    {
        activity = modifysignatureactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Remaining count: with maxLength 30 and 28 characters the counter shows 2. It is set
        // before any trimming, so it can briefly show a negative value, such as -1 for 31
        // characters.
        int i = activity.maxLength - editable.length();
        activity.countText.setText((new StringBuilder()).append("").append(i).toString());
        selectionStart = activity.signatureEdit.getSelectionStart();
        selectionEnd = activity.signatureEdit.getSelectionEnd();
        if(lastText.length() > activity.maxLength)
        {
            // Removes the character just before the cursor, together with any selected text. With
            // the cursor at the start, as after setting a long starting value, the tail past 30 goes.
            if(selectionStart <= 0)
                editable.delete(activity.maxLength, editable.length());
            else
                editable.delete(selectionStart - 1, selectionEnd);
            // The cursor position is saved first because setText resets the selection. setText
            // also runs this watcher again on the shortened text, which then passes the length
            // check.
            int j = selectionStart;
            activity.signatureEdit.setText(editable);
            activity.signatureEdit.setSelection(j);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        lastText = charsequence;
    }
}
