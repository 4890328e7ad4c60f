/*
 * Lists another user's posts, chosen by the uid and nickname intent extras, in a RefreshListView
 * backed by the dynamics list. After a network check, loading and deletion start on
 * FriendDynamicLoadThread and FriendDynamicDeleteThread. The adapter, listeners and threads
 * receive this activity and can reach its package-visible fields. A result from a request 2 screen
 * patches one entry in place, while a result from request 1 reloads page 1. uid and nickname are
 * kept across recreation through saved instance state.
 */
package com.zalbezo.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.caijia.caijiabao.R;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.peldetra.LoadingDialog;
import com.cn.prirarel.RefreshListView;
import com.zalbezo.activity.PublicActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendDynamicActivity extends PublicActivity {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private String nickname;
	String uid;
	private int position;
	private int replyCount;
	private int goodCount;
	RefreshListView listView;
	FriendDynamicAdapter adapter;
	FriendDynamicHandler dynamicHandler;
	LoadingDialog loadingDialog;
	Dialog dialog;
	Animation animation;
	ImageView praisedIcon;
	DisplayImageOptions dynamicOptions,photoOptions;
	List dynamics=new ArrayList();
	int page=1;
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			if(requestCode==1&&resultCode==RESULT_OK){
				data.getStringExtra("content").toString();
				loadDynamics("1",uid);
			}else if(requestCode==2&&resultCode==RESULT_OK){
				// Position defaults to 0, so a result without it updates the first entry.
				position=data.getIntExtra("position", 0);
				replyCount=data.getIntExtra("replyCount", 0);
				goodCount=data.getIntExtra("goodCount", 0);
				// hasPraise can only set "zan" to "1". A false value leaves the existing mark as
				// it is.
				if(data.getBooleanExtra("hasPraise", false)){
					((Map)dynamics.get(position)).put("zan","1");
				}
				((Map)dynamics.get(position)).put("replyCount", String.valueOf(replyCount));
				((Map)dynamics.get(position)).put("goodCount", String.valueOf(goodCount));
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frienddynamic);
		// Bound to the looper of the thread running onCreate, which is the main thread. Its
		// messages are therefore handled on the UI thread. It is created before the adapter
		// because the adapter takes it as an argument.
		dynamicHandler=new FriendDynamicHandler(this,Looper.myLooper(),this);
		uid=getIntent().getStringExtra("uid");
		nickname=getIntent().getStringExtra("nickname");
		titleView=(TextView)findViewById(R.id.public_toptitle_centertext);
		// A missing nickname extra appears as "null" in the title, because of string
		// concatenation.
		titleView.setText(nickname+"的动态");
		leftButton=(Button)findViewById(R.id.public_toptitle_leftbutton);
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new FriendDynamicClickListener(this));
		
		// The two option sets differ in their placeholder drawable and in the value given to
		// RoundedBitmapDisplayer: 0 here, 5 below.
		dynamicOptions=new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.photos)
		.showImageForEmptyUri(R.drawable.photos)
		.showImageOnFail(R.drawable.photos)
		.cacheInMemory()
		.cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
		photoOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.bg_photo_default)
		.showImageForEmptyUri(R.drawable.bg_photo_default)
		.showImageOnFail(R.drawable.bg_photo_default)
		.cacheInMemory()
		.cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(5))
		.build();
		
		listView=(RefreshListView)findViewById(R.id.frienddynamic_listview);
		animation=AnimationUtils.loadAnimation(this, R.anim.nn);
		
		// The adapter gets the same dynamics list object, so changes to that list appear after
		// notifyDataSetChanged.
		adapter=new FriendDynamicAdapter(this, dynamics, this, dynamicHandler, prefs.getString("sessionid", ""));
		
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new FriendDynamicRefreshListener(this));
		listView.setOnLoadMoreListener(new FriendDynamicLoadMoreListener(this));
		listView.setOnItemClickListener(new FriendDynamicItemClickListener(this));
		listView.setOnItemLongClickListener(new FriendDynamicItemLongClickListener(this));
		listView.footerView.setVisibility(View.GONE);
		// dynamics is a new empty list for each instance, so this branch runs on every creation.
		// It puts the list in state 2 and fetches page "1".
		if(dynamics.size()<=0){
			listView.setState(2);
			loadDynamics("1", uid);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static URL collection held by FadeInImageListener, so it does not carry this
		// screen's entries over to later instances.
		FadeInImageListener.displayedUrls.clear();
	}


	@Override
	public void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		// Restores the values that onSaveInstanceState stored. This runs after onCreate, which has
		// already read them from the intent.
		uid=state.getString("uid");
		nickname=state.getString("nickname");
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.b("FriendDynamicActivity");
		com.umeng.a.a_2.a(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.a("FriendDynamicActivity");
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("uid", uid);
		outState.putString("nickname",nickname);
	}
	/**
	 * Starts a load thread for the given page string and uid only when a network is available.
	 * Otherwise it shows a toast and stops both the refresh and load-more indicators so the list
	 * does not keep spinning.
	 */
	void loadDynamics(String page,String uid) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			new FriendDynamicLoadThread(this, uid, page).start();
		} else {
			ToastUtil.showToast(this, "无法连接网络，请检查网络配置");
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	/**
	 * Uses the same network check as loadDynamics. The offline path dismisses loadingDialog, so a
	 * caller must have created it before calling.
	 */
	void deleteDynamic(int position, String id) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			new FriendDynamicDeleteThread(this, id, position).start();
		} else {
			ToastUtil.showToast(this, "无法连接网络，请检查网络配置");
			loadingDialog.dialog.dismiss();
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	// Yes/no dialog; the cancel button just closes it
	void showConfirmDialog(String message, View.OnClickListener confirmListener) {
		// Each call builds a new dialog and overwrites this field, so listeners that hold the
		// activity act on the most recent one.
		dialog = new Dialog(this, R.style.FileDesDialog);
		// Outside taps do not close the dialog, so only the two buttons end it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_yesornotnotitle);
		((TextView) dialog.findViewById(R.id.yesornotdialog_content)).setText(message);
		Button yesButton = (Button) dialog.findViewById(R.id.yesornotdialog_button_yes);
		yesButton.setText("确定");
		yesButton.setOnClickListener(confirmListener);
		Button notButton = (Button) dialog.findViewById(R.id.yesornotdialog_button_not);
		notButton.setText("取消");
		notButton.setOnClickListener(new FriendDynamicCancelClickListener(this));
		dialog.show();
	}

}
