package com.cn.rallazo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 供应商报价 ViewHolder，run()隐藏+1文字
 */
final class SupplierPriceHolder implements Runnable {
	TextView product; /** 名称 **/
	TextView date; /** 日期 **/
	TextView price; /** 价格 **/
	TextView format; /** 规格 **/
	TextView city; /** 城市 **/
	TextView company; /** 供应商 **/
	LinearLayout praiseLayout; /** 点赞布局**/
	TextView goodCount; /** 点赞数量**/
	ImageView praiseIcon; /** 点赞图标**/
	TextView plusOneText; /** +1文字**/

	@Override
	public final void run() {
		plusOneText.setVisibility(View.GONE);
	}
}
