/*
 * Holds the name view of one city row and the CityAdapter that created it.
 */
package com.cn.rallazo;

import android.widget.TextView;

/**
 * 城市选择列表ViewHolder
 */
final class CityHolder{
	
	CityHolder(CityAdapter adapter) {

		this.adapter = adapter;
	}

	final CityAdapter adapter;

	TextView name; /** 名称 **/
}
