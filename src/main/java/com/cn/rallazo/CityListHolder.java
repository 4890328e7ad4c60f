package com.cn.rallazo;

import android.widget.TextView;

/**
 * 省份选择列表ViewHolder
 */
final class CityListHolder {
	TextView section; /** 字母标题 **/
	TextView name; /** 省份名 **/
}
