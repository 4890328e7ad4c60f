/*
 * Hosts three swipeable lists in a ViewPager, each a RefreshListView with its own data list, page
 * counter, adapter and listeners for refresh, load-more and item clicks. Loads go through
 * loadSquare, loadHelp and loadRecommend. Each one checks the network and then either starts a
 * background thread or stops that list's spinners with a toast. onActivityResult writes changes
 * made on the publish and detail screens back into the rows. A registered receiver shows the
 * unread comment count and marks the third list for reloading.
 */
package com.zalbezo.activity.messageboard;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.prirarel.RefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zalbezo.activity.PublicActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 公告板：三页（广场、关注的人、评论我的）
 */
public class MessageboardActivity extends PublicActivity {
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions photoOptions, avatarOptions;
	Handler handler;
	ViewPager viewPager;
	View squareLayout, helpLayout, recommendLayout, cursor;
	TextView firstTabText, secondTabText, thirdTabText, unreadText;
	ImageView praiseIcon;
	/**
	 * cursorWidth is set in onCreate to one third of the screen width, the width of one tab.
	 */
	int currentIndex, cursorOffset, cursorWidth;
	RefreshListView squareList, helpList, recommendList;
	/**
	 * Rows are Maps keyed by field names such as replyCount, goodCount and zan, which
	 * onActivityResult overwrites in place.
	 */
	List squareData = new ArrayList();
	List helpData = new ArrayList();
	List<Map> recommendData = new ArrayList<Map>();
	/**
	 * Page counters for the three lists, each starting at 1.
	 */
	int squarePage = 1, helpPage = 1, recommendPage = 1;
	FeedAdapter squareAdapter, helpAdapter;
	CommentListAdapter recommendAdapter;
	/** 收到新评论后，下次进入第三页时重新加载 **/
	boolean needRefresh;
	NotificationManager notificationManager;
	Animation animation;
	private MessageboardReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messageboard);
		// Built on the looper of the thread running onCreate, the main one, so messages sent to it
		// from other threads are handled on the UI thread.
		handler = new MessageboardHandler(this, Looper.myLooper(), this);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		animation = AnimationUtils.loadAnimation(this, R.anim.nn);

		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("公告板");
		rightButton = (Button) findViewById(R.id.public_toptitle_rightbutton);
		rightButton.setText("发布");
		rightButton.setTag(1);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new AddClickListener(this));

		// Feed photos get square corners and avatars a 5-pixel corner radius. Both show a
		// placeholder drawable while loading, for an empty URI and on failure, and both are cached
		// in memory and on disc.
		photoOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.photos)
		.showImageForEmptyUri(R.drawable.photos)
		.showImageOnFail(R.drawable.photos)
		.cacheInMemory()
		.cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
		avatarOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.bg_photo_default)
		.showImageForEmptyUri(R.drawable.bg_photo_default)
		.showImageOnFail(R.drawable.bg_photo_default)
		.cacheInMemory()
		.cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(5))
		.build();

		// 页卡头
		squareLayout = findViewById(R.id.messageboard_layout_square);
		helpLayout = findViewById(R.id.messageboard_layout_help);
		recommendLayout = findViewById(R.id.messageboard_layout_recommend);
		firstTabText = (TextView) findViewById(R.id.messageboard_tv_square);
		secondTabText = (TextView) findViewById(R.id.messageboard_tv_help);
		thirdTabText = (TextView) findViewById(R.id.messageboard_tv_recommend);
		unreadText = (TextView) findViewById(R.id.messageboard_tv_unread);
		squareLayout.setOnClickListener(new TabClickListener(this, 0));
		helpLayout.setOnClickListener(new TabClickListener(this, 1));
		recommendLayout.setOnClickListener(new TabClickListener(this, 2));

		// 游标占一个页卡宽
		cursor = findViewById(R.id.messageboard_iv_cursor);
		// For example, a 1080-pixel-wide screen gives a 360-pixel cursor, and integer division
		// drops any remainder.
		cursorWidth = getResources().getDisplayMetrics().widthPixels / 3;
		cursor.getLayoutParams().width = cursorWidth;

		// 三个页面
		LayoutInflater inflater = LayoutInflater.from(this);
		// The same layout is inflated three times with no parent, which gives three separate list
		// instances for the pager.
		squareList = (RefreshListView) inflater.inflate(R.layout.page_messageboard, null);
		helpList = (RefreshListView) inflater.inflate(R.layout.page_messageboard, null);
		recommendList = (RefreshListView) inflater.inflate(R.layout.page_messageboard, null);

		// Both feed adapters share the handler and the session id read here once; the last
		// argument, 1 or 2, tells the two apart.
		squareAdapter = new FeedAdapter(this, squareData, this, handler, prefs.getString("sessionid", ""), 1);
		squareList.setAdapter(squareAdapter);
		squareList.setOnRefreshListener(new AllFeedsRefreshListener(this));
		squareList.setOnLoadMoreListener(new AllFeedsLoadMoreListener(this));
		squareList.setOnItemClickListener(new AllFeedsItemClickListener(this));
		// Every list's footer starts hidden.
		squareList.footerView.setVisibility(View.GONE);

		helpAdapter = new FeedAdapter(this, helpData, this, handler, prefs.getString("sessionid", ""), 2);
		helpList.setAdapter(helpAdapter);
		helpList.setOnRefreshListener(new DynamicRefreshListener(this));
		helpList.setOnLoadMoreListener(new DynamicLoadMoreListener(this));
		helpList.setOnItemClickListener(new DynamicItemClickListener(this));
		helpList.footerView.setVisibility(View.GONE);

		recommendAdapter = new CommentListAdapter(this, recommendData, this);
		recommendList.setAdapter(recommendAdapter);
		recommendList.setOnRefreshListener(new RecommendedRefreshListener(this));
		recommendList.setOnLoadMoreListener(new RecommendedLoadMoreListener(this));
		recommendList.setOnItemClickListener(new MessageboardItemClickListener(this));
		recommendList.footerView.setVisibility(View.GONE);

		// The order of the pages fixes the tab indices: 0 is squareList, 1 is helpList and 2 is
		// recommendList, matching the TabClickListener indices above.
		List pages = new ArrayList();
		pages.add(squareList);
		pages.add(helpList);
		pages.add(recommendList);
		viewPager = (ViewPager) findViewById(R.id.messageboard_viewpager);
		viewPager.setAdapter(new TabPagerAdapter(this, pages));
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

		// 未读评论数
		int unread = prefs.getInt("countunread" + username, 0);
		if (unread > 0) {
			unreadText.setText(unread + "");
			unreadText.setVisibility(View.VISIBLE);
			needRefresh = true;
		}
		receiver = new MessageboardReceiver(this);
		// Paired with unregisterReceiver in onDestroy, because the receiver writes to this
		// activity's fields and views.
		registerReceiver(receiver, new IntentFilter("android.intent.action.caijiabaomessage"));

		// setState(2) comes before loadSquare both here and when reloading after a new post.
		squareList.setState(2);
		loadSquare("1");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled screen, or a result without an Intent, changes nothing, and this applies to
		// request 1 too.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// 1：发布了新动态，广场从第一页重新加载
		if (requestCode == 1) {
			squareList.setState(2);
			loadSquare("1");
			return;
		}
		// 2、3、4：从动态详情返回，更新该行的评论数和赞数
		int position = data.getIntExtra("position", 0);
		String replyCount = String.valueOf(data.getIntExtra("replyCount", 0));
		String goodCount = String.valueOf(data.getIntExtra("goodCount", 0));
		if (requestCode == 2 || requestCode == 3) {
			List list = requestCode == 2 ? squareData : helpData;
			// position must lie within the list's current size, or get throws.
			Map row = (Map) list.get(position);
			row.put("replyCount", replyCount);
			row.put("goodCount", goodCount);
			if (data.getBooleanExtra("hasPraise", false)) {
				// hasPraise can only set zan to "1"; a false value leaves the earlier zan in
				// place.
				row.put("zan", "1");
			}
			(requestCode == 2 ? squareAdapter : helpAdapter).notifyDataSetChanged();
		} else if (requestCode == 4) {
			// Rows of the third list keep these counts under myReplyCount and myGoodCount instead
			// of the feed keys.
			Map row = recommendData.get(position);
			row.put("myReplyCount", replyCount);
			row.put("myGoodCount", goodCount);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// Clears the static set held by FadeInImageListener, which would otherwise outlive this
		// activity.
		FadeInImageListener.displayedUris.clear();
	}

	void loadSquare(String page) {
		// With no network no thread starts, and both stop calls run so that whichever spinner
		// began the load is reset.
		if (NetworkUtil.isNetworkAvailable(this)) {
			new AllFeedsLoadThread(this, page).start();
		} else {
			ToastUtil.showToast(this, "无法连接网络，请检查网络配置");
			squareList.stopRefresh();
			squareList.stopLoadMore();
		}
	}

	void loadHelp(String page) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			new DynamicFeedsLoadThread(this, page).start();
		} else {
			ToastUtil.showToast(this, "无法连接网络，请检查网络配置");
			helpList.stopRefresh();
			helpList.stopLoadMore();
		}
	}

	void loadRecommend(String page) {
		// needRefresh is cleared before the network check, so an offline attempt also drops the
		// pending reload.
		needRefresh = false;
		if (NetworkUtil.isNetworkAvailable(this)) {
			new RecommendedFeedsLoadThread(this, page).start();
		} else {
			ToastUtil.showToast(this, "无法连接网络，请检查网络配置");
			recommendList.stopRefresh();
			recommendList.stopLoadMore();
		}
	}
}
