/*
 * Shows a list of recommended nearby users, with refresh, load-more and a button to fetch another
 * batch. onCreate wires the title bar, the list and its listeners. When the network is up it then
 * starts loading page "1" on a worker thread, and results arrive through the handler built in the
 * field initializer.
 */
package com.zalbezo.activity.circle;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.caijia.caijiabao.R;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.prirarel.RefreshListView;
import com.zalbezo.activity.PublicActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendFriendActivity extends PublicActivity{
	RefreshListView listView;
	List friendList;
	RecommendFriendAdapter adapter;
	RelativeLayout progressLayout;
	TextView emptyText;
	/**
	 * page starts at 1, and nothing in this class changes it.
	 */
	int page=1;
	Handler handler = new RecommendFriendHandler(this);
	DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recommendfriend);
		titleView=(TextView)findViewById(R.id.public_toptitle_centertext);
		titleView.setText("附近的人");
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		// Both buttons use the same listener class, and the tags 1 and 2 tell them apart.
		leftButton.setTag(1);
		leftButton.setVisibility(RelativeLayout.VISIBLE);
		leftButton.setOnClickListener(new RecommendFriendClickListener(this));
		rightButton=(Button)findViewById(R.id.public_toptitle_rightbutton);
		rightButton.setTag(2);
		rightButton.setText("换一批");
		rightButton.setVisibility(RelativeLayout.VISIBLE);
		rightButton.setOnClickListener(new RecommendFriendClickListener(this));
		listView=(RefreshListView)findViewById(R.id.list_view);
		progressLayout=(RelativeLayout)findViewById(R.id.searchresult_progresslayout);
		emptyText=(TextView)findViewById(R.id.empty_text);
		// The stub, empty-URI and failure cases all show the default photo. Images are cached in
		// memory and on disc, and corners are rounded with radius 5.
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.bg_photo_default)
		.showImageForEmptyUri(R.drawable.bg_photo_default)
		.showImageOnFail(R.drawable.bg_photo_default)
		.cacheInMemory().cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(5)).build();
		// friendList is handed to the adapter, so later changes to it show after
		// notifyDataSetChanged.
		friendList=new ArrayList();
		if(adapter==null){
			adapter=new RecommendFriendAdapter(this, friendList);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		listView.setOnRefreshListener(new RecommendFriendRefreshListener(this));
		listView.setOnLoadMoreListener(new RecommendFriendLoadMoreListener(this));
		listView.setOnItemClickListener(new RecommendFriendItemClickListener(this));
		// The load-more footer starts hidden.
		listView.footerView.setVisibility(View.GONE);
		if(NetworkUtil.isNetworkAvailable(getApplicationContext())){
			loadRecommendFriends("1");
		}else{
			// Without a network no request is made; the progress view is hidden and the list stays
			// empty.
			ToastUtil.showToast(this, "无法连接到网络，请检查网络配置");
			progressLayout.setVisibility(RelativeLayout.GONE);
		}
	}
	/**
	 * Each call starts a new thread, and pageIndex is passed as a string.
	 */
	void loadRecommendFriends(final String pageIndex){
		RecommendFriendLoadThread loadThread=new RecommendFriendLoadThread(this, pageIndex);
		loadThread.start();
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// loadedUris is a static field of FadeInImageListener, so it outlives this activity unless
		// cleared here.
		FadeInImageListener.loadedUris.clear();
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.b("RecommendFriendActivity");
		com.umeng.a.a_2.a(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.a("RecommendFriendActivity");
	}
}
