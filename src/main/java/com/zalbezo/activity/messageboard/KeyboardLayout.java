/*
 * Forwards every size change of this LinearLayout to an optional listener as the old and new
 * height, after the normal layout handling.
 */
package com.zalbezo.activity.messageboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cn.prirarel.KeyboardStateListener;

/**
 * Root layout of the publish screen. Its height shrinks when the soft keyboard opens and grows when
 * it closes; each change is told to the listener as (old height, new height).
 */
public class KeyboardLayout extends LinearLayout
{
	/**
	 * Null until set, and size changes before then are not reported.
	 */
	private KeyboardStateListener listener;

	public KeyboardLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public final void setOnKeyboardStateListener(KeyboardStateListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null)
		{
			// Width-only changes also reach this line, so the listener can receive two equal
			// heights.
			listener.onKeyboardStateChanged(oldh, h);
		}
	}
}
