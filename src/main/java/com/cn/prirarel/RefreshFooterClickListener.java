package com.cn.prirarel;

import android.view.View;

/**
 * 点击RefreshListView的Footer事件
 */
final class RefreshFooterClickListener implements View.OnClickListener {

	final RefreshListView listView;

	RefreshFooterClickListener(final RefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		listView.loadMore();
	}
}
