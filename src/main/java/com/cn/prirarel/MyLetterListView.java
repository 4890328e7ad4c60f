/*
 * Draws a vertical index of "#" and A to Z and reports touches to an OnLetterChangeListener. The
 * finger's y position picks a letter. Down and move report (index, letter, -3 or -2) only when the
 * letter changes. Lifting always reports (-1, null, -1) and clears the highlight. While pressed, a
 * dark background is painted and the chosen letter is drawn in blue.
 */
package com.cn.prirarel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caijia.caijiabao.R;

public class MyLetterListView extends View {
	OnLetterChangeListener onLetterChangeListener;
	String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z" };
	int choose = -1;
	Paint paint = new Paint();
	boolean showBkg = false;

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context) {
		super(context);
	}

	public final void setListener(OnLetterChangeListener changeListener) {
		onLetterChangeListener = changeListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		final OnLetterChangeListener listener = onLetterChangeListener;
		// Example: a 540-pixel view with 27 letters gives 20 pixels per letter, so y 45 yields 45
		// / 540 * 27 = 2, which is B.
		final int c = (int) (y / getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			showBkg = true;
			if (oldChoose != c) {
				if (listener != null && c >= 0 && c < letters.length) {
					listener.onLetterChange(c, letters[c], -3);
					choose = c;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldChoose != c) {
				if (listener != null && c >= 0 && c < letters.length) {
					listener.onLetterChange(c, letters[c], -2);
					choose = c;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			showBkg = false;
			choose = -1;
			if (listener != null) {
				listener.onLetterChange(-1, null, -1);
			}
			invalidate();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showBkg) {
			canvas.drawColor(Color.parseColor("#454545"));
		}
		int height = getHeight();
		int width = getWidth();
		// Integer division leaves any remainder unused at the bottom; each baseline sits at the
		// bottom of its slot, so with 20-pixel slots, index 2 draws at y 60.
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor("#666666"));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.navigation_fontsize));
			paint.setAntiAlias(true);
			if (i == choose) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// The paint is reset after each letter so the chosen letter's blue color and fake bold
			// do not carry over to the next one.
			paint.reset();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
}
