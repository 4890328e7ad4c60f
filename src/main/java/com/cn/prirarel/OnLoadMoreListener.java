package com.cn.prirarel;

/**
 * FooterListView点击Footer加载更多的监听
 */
public interface OnLoadMoreListener {
	public abstract void onLoadMore();
}
