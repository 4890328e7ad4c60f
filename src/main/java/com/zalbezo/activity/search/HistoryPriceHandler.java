/*
 * Applies results posted from background work to HistoryPriceActivity on the handler's thread,
 * hiding the progress view first for every message. Codes 1, 3, 5 and 7 append items to the
 * province, base-city, next-city and period lists. Codes 2, 4, 6 and 8 only refresh the matching
 * adapter. Code 9 pages search results and code 10 reports a failure text.
 */
package com.zalbezo.activity.search;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cn.ellazo.ToastUtil;

import java.util.List;

final class HistoryPriceHandler extends Handler{
	final HistoryPriceActivity activity;
	HistoryPriceHandler(HistoryPriceActivity activity) {
		super();
		this.activity = activity;
	}
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.progressLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 1:
			// The threads parse off the main thread; their items join the lists here. A province
			// reply that did not parse comes with none.
			if (msg.obj != null)
				activity.provinces.addAll((List) msg.obj);
			else
				ToastUtil.showToast(activity.getApplicationContext(), "服务器异常，请稍后再试");
			activity.provinceAdapter.notifyDataSetChanged();
			break;
		case 2:
			activity.provinceAdapter.notifyDataSetChanged();
			break;
		case 3:
			activity.baseCities.addAll((List) msg.obj);
			activity.baseCityAdapter.notifyDataSetChanged();
			break;
		case 4:
			activity.baseCityAdapter.notifyDataSetChanged();
			break;
		case 5:
			activity.nextCities.addAll((List) msg.obj);
			activity.nextCityAdapter.notifyDataSetChanged();
			break;
		case 6:
			activity.nextCityAdapter.notifyDataSetChanged();
			break;
		case 7:
			activity.periods.addAll((List) msg.obj);
			activity.periodAdapter.notifyDataSetChanged();
			break;
		case 8:
			activity.periodAdapter.notifyDataSetChanged();
			break;
		case 9:
			Log.w("HistoryPriceActivity_feedback", msg.obj.toString());
			// A first page replaces what is shown; later pages are appended to results.
			if (activity.pageNo == 1)
				activity.results.clear();
			List list = activity.parseResponse( msg.obj.toString());
			// A null parse result is a failure: the toast shows only while resumed and pageNo is
			// not advanced, so the next load-more asks for the same page again.
			if(list == null && activity.resumed){
				ToastUtil.showToast(activity, "服务器异常，请稍后再试");
			}else if(list != null && list.size() ==0 && activity.results.size() == 0){
				activity.noDataText.setVisibility(View.VISIBLE);
				activity.resultListView.footerView.setVisibility(View.GONE);
			}else if(list != null && list.size() < 15){
				activity.noDataText.setVisibility(View.GONE);
				activity.results.addAll(list);
				activity.resultListView.footerView.setVisibility(View.GONE);
				activity.pageNo++;
			}else if(list !=null && list.size() ==15){
				activity.noDataText.setVisibility(View.GONE);
				activity.results.addAll(list);
				activity.resultListView.footerView.setVisibility(View.VISIBLE);
				activity.pageNo++;
			}
			activity.resultAdapter.notifyDataSetChanged();
			activity.resultListView.showLoadMore();
			break;
		case 10:
			if (activity.resumed)
				ToastUtil.showToast(activity, (msg.obj.toString()));
			activity.resultListView.showLoadMore();
			activity.noDataText.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
