package com.cn.prirarel;

/**
 * RefreshListView下拉刷新的监听
 */
public interface RefreshListener {
	public abstract void onRefresh();
}
