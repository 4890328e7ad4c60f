package com.cn.prirarel;

import android.view.View;

/**
 * 点击Footer事件
 */
final class FooterClickListener implements View.OnClickListener {

	final FooterListView listView;

	FooterClickListener(final FooterListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		FooterListView.loadMore(listView);
	}
}
