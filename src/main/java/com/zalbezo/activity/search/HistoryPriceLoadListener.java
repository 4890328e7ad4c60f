/*
 * Each time more rows are asked for, requests the next page of history results using the
 * activity's current pageNo, keyword, provinceId and cityId.
 */
package com.zalbezo.activity.search;

import com.cn.prirarel.OnLoadMoreListener;

final class HistoryPriceLoadListener implements OnLoadMoreListener{
	final HistoryPriceActivity activity;
	HistoryPriceLoadListener(HistoryPriceActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onLoadMore() {
		activity.loadHistory(activity.pageNo,activity.keyword,activity.provinceId,activity.cityId);
	}
}
