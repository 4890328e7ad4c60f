/*
 * Holds the name and count views of one search result row and the SearchResultAdapter that created
 * it.
 */
package com.cn.rallazo;

import android.widget.TextView;

/**
 * 列表ViewHolder
 */
final class SearchResultHolder {

	TextView name; /** 名称 **/

	TextView count; /** 统计 **/

	SearchResultHolder(final SearchResultAdapter adapter) {

		this.adapter = adapter;
	}

	final SearchResultAdapter adapter;
}
