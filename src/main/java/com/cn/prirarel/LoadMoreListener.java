package com.cn.prirarel;

/**
 * RefreshListView加载更多的监听
 */
public interface LoadMoreListener {
	public abstract void onLoadMore();
}
