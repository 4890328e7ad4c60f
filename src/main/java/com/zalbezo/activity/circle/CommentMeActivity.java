/*
 * Lists comments on the user's feeds in a RefreshListView that backs both pull-to-refresh and
 * load-more. onCreate wires CommentMeRefreshListener and CommentMeLoadMoreListener and requests
 * page 1. Every load goes through loadPage, which starts a CommentMeLoadThread; its results reach
 * CommentMeHandler, and that handler updates page.
 */
package com.zalbezo.activity.circle;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.prirarel.RefreshListView;
import com.cn.rallazo.CommentAdapter;
import com.zalbezo.activity.PublicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments on my feeds, 15 a page, with pull-to-refresh and load-more.
 */
public class CommentMeActivity extends PublicActivity {
	RefreshListView refreshList;
	List items;
	BaseAdapter adapter;
	/** Next page to request; the handler sets it to the last loaded page plus one. */
	int page = 1;
	Handler handler = new CommentMeHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_commentme);
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("评论我的");
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new CommentMeClickListener(this));
		refreshList = (RefreshListView) findViewById(R.id.list_view);
		items = new ArrayList();
		// The adapter is given the same items list, so anything added to items appears after the
		// adapter is notified.
		adapter = new CommentAdapter(items, this);
		refreshList.setAdapter(adapter);
		refreshList.setOnRefreshListener(new CommentMeRefreshListener(this));
		refreshList.setOnLoadMoreListener(new CommentMeLoadMoreListener(this));
		// The footer stays hidden until a full page shows that more may exist.
		refreshList.footerView.setVisibility(View.GONE);
		// The first page is requested as soon as the screen is built.
		loadPage(1);
	}

	/**
	 * Each call starts its own thread for the given page number; callers choose the page, for
	 * example 1 for a refresh and page for load-more.
	 */
	void loadPage(int pageIndex) {
		new CommentMeLoadThread(this, pageIndex).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.b("CommentMeActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.a("CommentMeActivity");
	}
}
