/*
 * Shows a list of user entries fetched on a background thread, beside a letter index bar that
 * moves the list to the position stored for a touched letter. onCreate sets up the title bar,
 * image display options, an adapter over the items list, the letter-to-position map and a floating
 * overlay that displays the current letter. It then starts FansListFetchThread with the argument
 * "4" when a network is available. items, letterPositions, adapter and handler are
 * package-visible, and each helper object created here is given this activity. The overlay is its
 * own window view, added in onCreate and removed in onDestroy.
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

public class MyFansListActivity extends PublicActivity implements OnLetterChangedListener{
	
	private ListView listView;
	AlphaView alphaView;
	TextView overlayText;
	private WindowManager windowManager;
	
	RelativeLayout progressLayout;
	TextView emptyText;

	List items;
	HashMap letterPositions;
	FansListAdapter adapter;
	/**
	 * The shared ImageLoader singleton is fetched once, when the activity object is built.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	AlphaComparator dataHelper = new AlphaComparator();
	DisplayImageOptions displayOptions;
	
	/**
	 * The handler is bound to this activity and is also where hideOverlayTask is posted with a
	 * delay from onLetterChanged.
	 */
	Handler handler = new FansListHandler(this);
	private FansListHideOverlayTask hideOverlayTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// The no-title feature has to be requested before setContentView; Android throws if it is
		// requested afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myattention);
		
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
        titleView.setText("我的粉丝");
        
        leftButton = (Button)findViewById(R.id.public_toptitle_leftbutton);
        leftButton.setTag(Integer.valueOf(1));
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new FansListClickListener(this));
        
        listView = (ListView) findViewById(R.id.myattentionactivity_lv);
        alphaView = (AlphaView) findViewById(R.id.myattentionactivity_alphaView);
        alphaView.setListener(this);
        progressLayout = (RelativeLayout)findViewById(R.id.searchresult_progresslayout);
        emptyText = (TextView)findViewById(R.id.myattentionactivity_tv_text);
        
        // Loading, empty-URI and failed images all show the default photo, decoded images are
        // cached in memory and on disk, and corners are rounded with a 5-pixel radius.
        displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.bg_photo_default)
		.showImageForEmptyUri(R.drawable.bg_photo_default)
		.showImageOnFail(R.drawable.bg_photo_default)
		.cacheInMemory().cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(5))
		.build();
        
        // The list starts empty, so the adapter has nothing to show until items is filled.
        items = new ArrayList();
		if (adapter == null) {
			adapter = new FansListAdapter(this);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		
		letterPositions = new HashMap();
		hideOverlayTask = new FansListHideOverlayTask(this, (byte) 0);
		
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.listitem_overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		// The overlay wraps its text, is translucent, and takes neither focus nor touches, so
		// input goes through to the list and index bar underneath.
		LayoutParams lp = new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// Being added directly to the window manager rather than the layout, the overlay stays on
		// screen until onDestroy removes it.
		windowManager.addView(overlayText, lp);
		
		listView.setOnItemClickListener(new FansListItemClickListener(this));
		
		prefs.getString("sessionid", "");
		
		// Without a network no fetch thread starts; the user gets a toast, and the progress area
		// and index bar are hidden.
		if(NetworkUtil.isNetworkAvailable(this)){
			FansListFetchThread thread = new FansListFetchThread(this,"4");
			thread.start();
		}else{
			ToastUtil.showToast(this, "无法连接到网络，请检查网络配置");
			progressLayout.setVisibility(View.GONE);
			alphaView.setVisibility(View.GONE);
		}
		
	}

	@Override
	protected void onDestroy() {
		// The overlay is removed before super.onDestroy; any exception, for example when the view
		// is not attached, is printed and ignored so the activity still finishes tearing down.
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

	// shows the touched index letter and jumps to its first list position
	@Override
	public final void onLetterChanged(String s) {
		// Null or whitespace-only letters are ignored.
		if (s != null && s.trim().length() > 0){
			overlayText.setText(s);
			overlayText.setVisibility(View.VISIBLE);
			// Removing the pending hide before posting again restarts the 700 ms countdown. Moving
			// across several letters therefore keeps the overlay up until 700 ms after the last
			// one.
			handler.removeCallbacks(hideOverlayTask);
			handler.postDelayed(hideOverlayTask, 700L);
			// A letter missing from letterPositions still shows in the overlay but does not move
			// the list; stored positions are Integer objects.
			if (letterPositions.get(s) != null) {
				int i = ((Integer) letterPositions.get(s)).intValue();
				listView.setSelection(i);
			}
		}
	}

	
}
