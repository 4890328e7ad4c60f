/*
 * Shows the user's quiet follows as a list with a side letter index. onCreate prepares the title
 * bar, list, adapter, avatar options and a floating letter overlay, then starts
 * QuietAttentionLoadThread when the network is available. When a letter is picked on the
 * AlphaView, onLetterChanged puts it in the overlay and posts hideOverlayTask on handler for 700
 * ms later. It also jumps the list to the row stored for that letter in letterPositions. The
 * overlay window is added in onCreate and removed in onDestroy, so both steps must remain.
 */
package com.zalbezo.activity.me;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.caijia.caijiabao.R;
import com.cn.ellazo.AlphaComparator;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.prirarel.AlphaView;
import com.cn.prirarel.OnLetterChangedListener;
import com.zalbezo.activity.PublicActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyquiteattentionListActivity extends PublicActivity implements
		OnLetterChangedListener {

	private ListView listView;
	AlphaView alphaView;
	RelativeLayout progressLayout;
	/**
	 * Each row is a map from string keys to string values; the list is created empty in onCreate.
	 */
	List<Map<String, String>> items;
	TextView emptyText;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;

	AlphaComparator dataHelper = new AlphaComparator();
	QuietAttentionListAdapter adapter;
	/**
	 * Each value must be an Integer, because onLetterChanged casts it; letters without an entry do
	 * not move the list.
	 */
	HashMap letterPositions;// 集合，key:字母；value为key字母所在的数据中的位置索引

	Handler handler = new QuietAttentionListHandler(this);
	TextView overlayText;// 滑动字母时，显示在中间的文本控件
	private WindowManager windowManager;// 悬浮窗口
	/**
	 * Kept in one field so each letter change can cancel the pending hide and post the same
	 * Runnable again.
	 */
	private QuietAttentionHideOverlayRunnable hideOverlayTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to precede setContentView, since window features cannot be requested after
		// content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myattention);

		//顶部固定标题栏
		titleView = (TextView) this.findViewById(R.id.public_toptitle_centertext);
		titleView.setText("我的悄悄关注");
		leftButton = (Button) this.findViewById(R.id.public_toptitle_leftbutton);
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new QuietAttentionBackClickListener(this));
		listView = (ListView) findViewById(R.id.myattentionactivity_lv);
		alphaView = (AlphaView) findViewById(R.id.myattentionactivity_alphaView);
		alphaView.setListener(this);
		progressLayout = (RelativeLayout) findViewById(R.id.searchresult_progresslayout);//加载进度等待
		emptyText = (TextView) findViewById(R.id.myattentionactivity_tv_text);//无关注用户提示
		
		// 头像图片的显示选项
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.bg_photo_default)
				.showImageForEmptyUri(R.drawable.bg_photo_default)
				.showImageOnFail(R.drawable.bg_photo_default)
				.cacheInMemory()
				.cacheOnDisc()
				.displayer(new RoundedBitmapDisplayer(5))
				.build()
				;
		items = new ArrayList();
		// 创建适配器，并把ListView对应的数据列表设置到其中
		if (adapter == null) {
			adapter = new QuietAttentionListAdapter(this);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		letterPositions = new HashMap();//放置字母位置
		hideOverlayTask = new QuietAttentionHideOverlayRunnable(this, (byte) 0);
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.listitem_overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		// The translucent window wraps its content. FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE keep
		// it from taking focus or touches, so the list and index bar underneath stay usable.
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// The view now lives in a separate window until onDestroy takes it down.
		windowManager.addView(overlayText, lp);
		//设置监听
		listView.setOnItemClickListener(new QuietAttentionItemClickListener(this));
		//获取本地sp
		prefs.getString("sessionid", "");
		// The load thread runs only with a connection. Otherwise a toast appears, the spinner and
		// index bar are hidden, and the list stays empty.
		if (NetworkUtil.isNetworkAvailable(this)) {
			//提取悄悄关注列表
			new QuietAttentionLoadThread(this, "1").start();
		} else {
			//无网络
			ToastUtil.showToast(this,
					"无法连接到网络，请检查网络配置");
			progressLayout.setVisibility(View.GONE);
			alphaView.setVisibility(View.GONE);
		}

	}

	@Override
	public final void onLetterChanged(String letter) {
		// Null or blank letters are skipped, so nothing changes.
		if (letter != null && letter.trim().length() > 0) {
			overlayText.setText(letter);
			overlayText.setVisibility(View.VISIBLE);
			// 移除任务对应的Handler
			handler.removeCallbacks(hideOverlayTask);
			handler.postDelayed(hideOverlayTask, 700);

			// For example, if "D" maps to 2, picking D calls setSelection(2) and brings row 2 to
			// the top.
			if (letterPositions.get(letter) != null) {
				int pos = (Integer) letterPositions.get(letter);
				listView.setSelection(pos);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Any exception from removing the overlay is printed only, so super.onDestroy still
		// executes.
		try {
			windowManager.removeViewImmediate(overlayText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.b("MyattentionListActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.a("MyattentionListActivity");
	}
}
