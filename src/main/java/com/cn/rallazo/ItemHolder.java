package com.cn.rallazo;

import android.widget.TextView;

/**
 * Keeps one TextView together with the ListItem it was created for.
 */
final class ItemHolder {
	TextView text;

	ItemHolder(final ListItem item) {
		this.item = item;
	}

	final ListItem item;
}
