package com.cn.rallazo;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 最新价格 ViewHolder
 */
final class PriceHolder{
	
	TextView product; /** 名称 **/
	TextView date; /** 日期 **/
	TextView price; /** 价格 **/
	TextView format; /** 规格 **/
	TextView city; /** 城市 **/
	LinearLayout praiseLayout; /** 点赞布局**/
	TextView goodCount; /** 点赞数量**/
	ImageView praiseIcon; /** 点赞图标**/
	TextView plusOneText; /** +1文字**/
	
	/**
	 * Created once per inflated row in PriceListAdapter.getView and stored as that row's tag, so
	 * findViewById runs only on inflation.
	 */
	PriceHolder(final PriceListAdapter adapter) {
		this.adapter = adapter;
	}

	final PriceListAdapter adapter;
}
