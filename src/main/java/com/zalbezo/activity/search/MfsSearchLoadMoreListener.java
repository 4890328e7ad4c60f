/*
 * Asks MfsSearchResultFinalActivity for the next page when its list reaches the load-more point,
 * passing the activity's current pageIndex, periodIndex and keyword.
 */
package com.zalbezo.activity.search;

import com.cn.prirarel.OnLoadMoreListener;

final class MfsSearchLoadMoreListener implements OnLoadMoreListener {
    final MfsSearchResultFinalActivity activity;

    MfsSearchLoadMoreListener(MfsSearchResultFinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadData(activity.pageIndex, activity.periodIndex, activity.keyword);
    }
}
