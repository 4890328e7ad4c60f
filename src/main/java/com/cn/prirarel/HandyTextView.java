/*
 * A TextView whose setText replaces null with an empty string before passing it on, so null never
 * reaches TextView; EmoticonsTextView depends on this for null input.
 */
package com.cn.prirarel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HandyTextView extends TextView {

    public HandyTextView(Context context) {
        super(context);
    }

    public HandyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public HandyTextView(Context context, AttributeSet attrs, int defStyle) {
		
    	super(context, attrs, defStyle);
	}

    /** Sets the text, using an empty text instead of null. */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (text == null) {
            text = "";
        }
        super.setText(text, type);
    }
    
}
