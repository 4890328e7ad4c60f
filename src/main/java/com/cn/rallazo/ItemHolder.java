package com.cn.rallazo;

import android.widget.TextView;

/**
 * Keeps one TextView together with the TextAdapter it was created for.
 */
final class ItemHolder {
	TextView text;

	ItemHolder(final TextAdapter item) {
		this.item = item;
	}

	final TextAdapter item;
}
