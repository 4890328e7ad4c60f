package com.zalbezo.activity.search;

import com.cn.prirarel.OnLoadMoreListener;

final class ZalbezoPriceLoadListener implements OnLoadMoreListener{
	final ZalbezoPriceActivity activity;
	ZalbezoPriceLoadListener(ZalbezoPriceActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onLoadMore() {
		// Requests page pageIndex; ZalbezoPriceHandler advances it after a page arrives.
		activity.loadPage(activity.pageIndex,activity.keyword);
	}
}
