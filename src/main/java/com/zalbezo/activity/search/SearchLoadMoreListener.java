/*
 * Forwards the list's load-more event to the activity, which requests the page in pageIndex with
 * the current periodIndex and keyword.
 */
package com.zalbezo.activity.search;

import com.cn.prirarel.OnLoadMoreListener;

final class SearchLoadMoreListener implements OnLoadMoreListener {
  final MfsSearchResultActivity activity;
  
  SearchLoadMoreListener(MfsSearchResultActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onLoadMore() {
    activity.loadResults(activity.pageIndex, activity.periodIndex, activity.keyword);
  }
}
