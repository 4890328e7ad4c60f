/*
 * Applies paged price results to ZalbezoPriceActivity. Code 1 parses a reply with parsePriceList
 * and appends the items, and code 2 shows an error text while resumed. Both hide the progress view
 * and end the footer list's loading state.
 */
package com.zalbezo.activity.search;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cn.ellazo.ToastUtil;

import java.util.List;

final class ZalbezoPriceHandler extends Handler{
	final ZalbezoPriceActivity activity;
	ZalbezoPriceHandler(ZalbezoPriceActivity activity) {
		super();
		this.activity = activity;
	}
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.progressLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 1:
			Log.w("SupplierPriceActivity_feedback", msg.obj.toString());
			// Page 1 replaces the shown rows. For example, pages of 15 and then 4 rows leave 19
			// results, pageIndex 3 and the footer hidden.
			if (activity.pageIndex == 1) 
				activity.results.clear();
			List list = ZalbezoPriceActivity.parsePriceList( msg.obj.toString());
			// A null parse leaves pageIndex unchanged, so the next load asks for the same page
			// again.
			if(list == null && activity.resumed){
				ToastUtil.showToast(activity, "服务器异常，请稍后再试");
			}else if(list != null && list.size() ==0 && activity.results.size() == 0){
				activity.noDataRemind.setVisibility(View.VISIBLE);
				activity.footerListView.footerView.setVisibility(View.GONE);
			}else if(list != null && list.size() < 15){
				activity.results.addAll(list);
				activity.footerListView.footerView.setVisibility(View.GONE);
				activity.pageIndex++;
			}else if(list !=null && list.size() ==15){
				activity.results.addAll(list);
				activity.footerListView.footerView.setVisibility(View.VISIBLE);
				activity.pageIndex++;
			}
			activity.adapter.notifyDataSetChanged();
			activity.footerListView.showLoadMore();
			break;
		case 2:
			if (activity.resumed)
				ToastUtil.showToast(activity, (msg.obj.toString()));
			activity.footerListView.showLoadMore();
			break;
		default:
			break;
		}
	}
}
