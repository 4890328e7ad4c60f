/*
 * Lists the users the current user follows, with an alphabet sidebar and a floating letter.
 * onCreate builds the views, adds overlayText to the window manager as its own window and, if the
 * network is up, starts CircleFriendStatusThread with status "2". Sidebar touches come in through
 * onLetterChanged, which shows the letter, reschedules the shared HideOverlayRunnable on handler
 * and scrolls the list with letterPositions. The overlay window must be taken down in onDestroy
 * because it is not part of the activity's layout.
 */
package com.zalbezo.activity.circle;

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
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.AlphaComparator;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.prirarel.AlphaView;
import com.cn.prirarel.OnLetterChangedListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zalbezo.activity.PublicActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Friend list sorted by first letter, with a letter sidebar. Touches on the sidebar arrive
 * through onLetterChanged.
 */
public class CircleFriendChatActivity extends PublicActivity implements OnLetterChangedListener {

	ListView listView;
	AlphaView alphaView;
	View loadingLayout;
	List friends;
	TextView emptyText;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;

	Comparator indexHelper = new AlphaComparator();
	CircleFriendAdapter adapter;
	HashMap letterPositions;// key: letter; value: index of its first row in friends

	Handler handler = new CircleFriendHandler(this);
	TextView overlayText;// the letter shown in the middle while the sidebar is touched
	private WindowManager windowManager;
	/**
	 * One shared instance, so removeCallbacks in onLetterChanged can cancel the hide that is still
	 * pending before a new one is posted.
	 */
	private HideOverlayRunnable hideOverlayTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_circlefriend);
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("我的好友");
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		// The tag tells CircleFriendTopBarListener which button was clicked.
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new CircleFriendTopBarListener(this));
		listView = (ListView) findViewById(R.id.circlefriend_lv);
		alphaView = (AlphaView) findViewById(R.id.circlefriend_alphaView);
		alphaView.setListener(this);
		loadingLayout = findViewById(R.id.searchresult_progresslayout);
		emptyText = (TextView) findViewById(R.id.circlefriend_tv_text);
		// Avatars show the default picture while loading, for an empty URI and on failure. They
		// are cached in memory and on disk and drawn with corners of radius 5.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.bg_photo_default)
				.showImageForEmptyUri(R.drawable.bg_photo_default)
				.showImageOnFail(R.drawable.bg_photo_default)
				.cacheInMemory()
				.cacheOnDisc()
				.displayer(new RoundedBitmapDisplayer(5))
				.build();
		friends = new ArrayList();
		letterPositions = new HashMap();
		adapter = new CircleFriendAdapter(this);
		listView.setAdapter(adapter);
		hideOverlayTask = new HideOverlayRunnable(this);
		// Inflated with no parent because it goes into its own window, not the activity's layout.
		// It stays invisible until the first letter arrives.
		overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.listitem_overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		// The overlay takes neither focus nor touches, so drags still reach the sidebar and the list.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				LayoutParams.TYPE_APPLICATION,
				LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// A view added to the window manager outlives the activity's content view, which is why
		// onDestroy removes it explicitly.
		windowManager.addView(overlayText, lp);
		listView.setOnItemClickListener(new CircleFriendItemClickListener(this));
		// Without a network no request is made; the spinner and the sidebar are hidden so the
		// empty screen has no dead controls.
		if (NetworkUtil.isNetworkAvailable(this)) {
			// "2": the users I follow
			new CircleFriendStatusThread(this, "2").start();
		} else {
			ToastUtil.showToast(this, "无法连接到网络，请检查网络配置");
			loadingLayout.setVisibility(View.GONE);
			alphaView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the letter for 700 ms after the last change and jumps to its first row, if any.
	 */
	@Override
	public final void onLetterChanged(String letter) {
		// A null letter or one that is only whitespace is ignored entirely, so the overlay and the
		// list position stay as they were.
		if (letter != null && letter.trim().length() > 0) {
			overlayText.setText(letter);
			overlayText.setVisibility(View.VISIBLE);
			// Removing before posting restarts the 700 ms window on each change. For example,
			// letters at 0 ms and 500 ms hide the overlay at 1200 ms, not at 700 ms.
			handler.removeCallbacks(hideOverlayTask);
			handler.postDelayed(hideOverlayTask, 700);
			// A letter that has no rows still shows in the overlay, but the list does not move.
			if (letterPositions.get(letter) != null) {
				listView.setSelection((Integer) letterPositions.get(letter));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Any exception from the removal is printed and swallowed so that super.onDestroy always
		// runs.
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
		com.umeng.a.a_2.b("CircleFriendChatActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.a("CircleFriendChatActivity");
	}
}
