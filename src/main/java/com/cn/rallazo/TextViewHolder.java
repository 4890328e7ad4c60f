/*
 * Holds the single text view of one TextAdapter row for reuse.
 */
package com.cn.rallazo;

import android.widget.TextView;

final class TextViewHolder {
	TextView text;

	TextViewHolder(final TextAdapter adapter) {
	}
}
