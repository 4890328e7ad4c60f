/*
 * A ListView with a footer row that works as a load-more control. loadMore shows the spinner,
 * switches the label to the loading text and calls the registered OnLoadMoreListener. The owner
 * calls showLoadMore when loading ends, which hides the spinner and restores the tap-to-load
 * label.
 */
package com.cn.prirarel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caijia.caijiabao.R;

public class FooterListView extends ListView {

	public View footerView;
	ProgressBar progressBar;
	TextView loadMoreText;
	OnLoadMoreListener loadMoreListener;
	public FooterListView(Context context) {
		super(context);
		initFooter(context);
	}

	public FooterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}
	
	private void initFooter(Context c){
		
		this.setCacheColorHint(c.getResources().getColor(android.R.color.transparent));
		footerView = LayoutInflater.from(c).inflate(R.layout.listfooter_more, null);
		footerView.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar)footerView.findViewById(R.id.pull_to_refresh_progress);
		loadMoreText = (TextView)footerView.findViewById(R.id.load_more);
		/**点击Footer事件**/
		footerView.setOnClickListener(new FooterClickListener(this));
		
		// The footer is added during construction, so it is in place before any adapter is
		// attached.
		this.addFooterView(footerView);
	}
	
	/**点击Footer后开始加载**/
	static void loadMore(FooterListView view) {
		// With no listener set, nothing changes, so the label never stays stuck in the loading
		// state.
		if (view.loadMoreListener != null) {
			view.progressBar.setVisibility(View.VISIBLE);
			view.loadMoreText.setText("正在加载");
			view.loadMoreListener.onLoadMore();
		}
	}
	
	/**显示加载更多按钮**/
	public final void showLoadMore(){
		this.progressBar.setVisibility(View.GONE);
		this.loadMoreText.setText("点击加载更多");
	}
	
	/**设置监听事件**/
	public final void setOnLoadMoreListener(OnLoadMoreListener l) {
		this.loadMoreListener = l;
	}
	
}
