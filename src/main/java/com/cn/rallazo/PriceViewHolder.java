/*
 * Keeps the views of one price row, looked up once at inflation, together with the adapter that
 * created the holder.
 */
package com.cn.rallazo;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PriceViewHolder {
	TextView material;
	TextView time;
	TextView price;
	TextView standard;
	TextView city;
	LinearLayout praiseLayout;
	TextView praiseCount;
	ImageView praiseIcon;
	TextView praiseHint;
	
	final PriceAdapter adapter;
	
	PriceViewHolder(final PriceAdapter adapter) {
		this.adapter=adapter;
	}
}
