/*
 * Requests the next supplier-price page through SupplierPriceActivity.loadData, using the
 * pageIndex the handler has already advanced along with the current keyword and cityId.
 */
package com.zalbezo.activity.search;

import com.cn.prirarel.OnLoadMoreListener;

final class SupplierLoadMoreListener implements OnLoadMoreListener {
    final SupplierPriceActivity activity;

    SupplierLoadMoreListener(SupplierPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadData(activity.pageIndex, activity.keyword, activity.cityId);
    }
}
