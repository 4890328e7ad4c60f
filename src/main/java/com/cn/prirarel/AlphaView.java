/*
 * An ImageView that acts as a vertical index strip of 28 entries: a blank, A to Z, then "#". It
 * swaps between a normal and a pressed background image. Touches map the finger's y position to an
 * entry and call the listener only when the entry changes. Lifting the finger clears the
 * selection, so the next press reports again.
 */
package com.cn.prirarel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.caijia.caijiabao.R;

public class AlphaView extends ImageView {

	private Drawable drawable;
	private boolean pressed;
	private String[] letters;
	private int selectedIndex;
	private OnLetterChangedListener listener;

	public AlphaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AlphaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AlphaView(Context context) {
		super(context);
		init();
	}

	private void init() {
		this.pressed = false;
		this.selectedIndex = -1;
		this.setImageResource(R.drawable.alpha_normal);
		drawable = this.getDrawable();
		// Index 0 is the blank and index 27 is "#", with A at 1 through Z at 26, matching the
		// y-based indexing in dispatchTouchEvent.
		letters = new String[28];
		letters[0] = " ";
		letters[27] = "#";
		for (int i = 0; i < 26; i++) {
			letters[i + 1] = String.valueOf((char) (i + 'A'));
		}
	}

	public final void setListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		float y = event.getY();
		int oldSelectedIndex = selectedIndex;
		// Example: on a 560-pixel-tall view, y 100 gives 100 / 560 * 28 = 5, which is E; a y at or
		// past the height gives 28 or more and is ignored by the range check.
		int c = (int) (y / getHeight() * letters.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			if (oldSelectedIndex != c) {
				if (listener != null && c >= 0 && c < letters.length) {
					listener.onLetterChanged(letters[c]);
					selectedIndex = c;
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldSelectedIndex != c) {
				if (listener != null && c >= 0 && c < letters.length) {
					listener.onLetterChanged(letters[c]);
					selectedIndex = c;
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			pressed = false;
			selectedIndex = -1;
			invalidate();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 绘制背景
		if (pressed) {
			this.setImageResource(R.drawable.alpha_pressed);
			drawable = this.getDrawable();
			this.drawable.setBounds(0, 0, getWidth(), getHeight());
		} else {
			this.setImageResource(R.drawable.alpha_normal);
			drawable = this.getDrawable();
			this.drawable.setBounds(0, 0, getWidth(), getHeight());
		}
		canvas.save();
		this.drawable.draw(canvas);
		canvas.restore();
	}
}
