/*
 * Holds the image view of one emote row so recycled rows skip findViewById.
 */
package com.cn.rallazo;

import android.widget.ImageView;

final class EmoteViewHolder {
	ImageView image;

	EmoteViewHolder(final EmoteAdapter adapter) {
	}
}
