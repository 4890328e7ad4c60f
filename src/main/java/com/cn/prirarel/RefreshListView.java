package com.cn.prirarel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caijia.caijiabao.R;

/**
 * 下拉刷新、点击Footer加载更多的ListView，只有一个Header（列表位置需减1）
 */
public class RefreshListView extends ListView {

	/** 状态：完成（Header隐藏）、松开刷新、正在刷新 **/
	public static final int DONE = 0;
	public static final int RELEASE_TO_REFRESH = 1;
	public static final int REFRESHING = 2;

	/** 下拉超过此距离（dp）松开即刷新 **/
	private static final int PULL_DISTANCE = 60;

	/** 加载更多的Footer，两个名字指同一个视图 **/
	public View footerView;
	public View loadMoreView;

	private View headerContent;
	private ProgressBar headerProgress;
	private TextView headerText;
	private ProgressBar footerProgress;
	private TextView footerText;

	private RefreshListener refreshListener;
	private LoadMoreListener loadMoreListener;
	private int state = DONE;
	private float startY = -1;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context c) {
		this.setCacheColorHint(c.getResources().getColor(android.R.color.transparent));
		View headerView = LayoutInflater.from(c).inflate(R.layout.widgets_refreshlist_header, null);
		headerContent = headerView.findViewById(R.id.refresh_header_content);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.refresh_header_progress);
		headerText = (TextView) headerView.findViewById(R.id.refresh_header_text);
		this.addHeaderView(headerView, null, false);

		footerView = LayoutInflater.from(c).inflate(R.layout.listfooter_more, null);
		loadMoreView = footerView;
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
		footerText = (TextView) footerView.findViewById(R.id.load_more);
		footerView.setOnClickListener(new RefreshFooterClickListener(this));
		this.addFooterView(footerView, null, false);
		setState(DONE);
		stopLoadMore();
	}

	/** 设置Header状态 **/
	public final void setState(int state) {
		this.state = state;
		switch (state) {
		case RELEASE_TO_REFRESH:
			headerContent.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			headerText.setText("松开刷新");
			break;
		case REFRESHING:
			headerContent.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.VISIBLE);
			headerText.setText("正在刷新...");
			break;
		default:
			headerContent.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = atTop() ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY < 0 && atTop()) {
				startY = event.getY();
			}
			if (startY >= 0 && state != REFRESHING && refreshListener != null) {
				float distance = (event.getY() - startY) / getResources().getDisplayMetrics().density;
				setState(distance > PULL_DISTANCE ? RELEASE_TO_REFRESH : DONE);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE_TO_REFRESH) {
				setState(REFRESHING);
				refreshListener.onRefresh();
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/** 列表在顶部：隐藏的Header高度为0，重新布局后可能不在子视图中，此时第一行在顶部也算 **/
	private boolean atTop() {
		return getFirstVisiblePosition() == 0
				|| getFirstVisiblePosition() == 1 && getChildCount() > 0 && getChildAt(0).getTop() >= getListPaddingTop();
	}

	/** 点击Footer后开始加载 **/
	final void loadMore() {
		if (loadMoreListener != null) {
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText("正在加载");
			loadMoreListener.onLoadMore();
		}
	}

	/** 刷新结束，隐藏Header **/
	public final void stopRefresh() {
		setState(DONE);
	}

	/** 加载结束，显示加载更多按钮 **/
	public final void stopLoadMore() {
		footerProgress.setVisibility(View.GONE);
		footerText.setText("点击加载更多");
	}

	/** 同stopRefresh **/
	public final void onRefreshComplete() {
		stopRefresh();
	}

	/** 同stopLoadMore **/
	public final void onLoadMoreComplete() {
		stopLoadMore();
	}

	public final void setOnRefreshListener(RefreshListener l) {
		this.refreshListener = l;
	}

	public final void setOnLoadMoreListener(LoadMoreListener l) {
		this.loadMoreListener = l;
	}
}
