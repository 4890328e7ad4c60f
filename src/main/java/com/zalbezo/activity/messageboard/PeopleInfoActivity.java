/*
 * Shows one user's profile with actions for chat, following and a third button. onCreate fills the
 * name and avatar from the Intent, hides the action bar on the viewer's own profile, and starts
 * PeopleInfoLoadThread to fetch the rest. The follow and third-button requests go through
 * loadPeopleInfo, which shows a loading dialog and starts PeopleInfoStatusThread. The relation
 * flags below decide what the action buttons do.
 */
package com.zalbezo.activity.messageboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.zenritec.ChatInfoDao;
import com.cn.zenritec.FriendDao;
import com.cn.peldetra.LoadingDialog;
import com.cn.solratro.PrivatePopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.a.a_2;
import com.zalbezo.activity.PublicActivity;
import com.zalbezo.activity.circle.ChatActivity;
import com.zalbezo.activity.me.FriendDynamicActivity;

public class PeopleInfoActivity extends PublicActivity implements OnClickListener {
	private TextView nicknameView;
	ImageView avatarView;
	ImageView sexView,contentImageView;
	TextView relationshipView,timeView,privateContentView;
	TextView cityView,cityInfoView;
	TextView followView,signatureView;
	String userId;
	private String nickname;
	RelativeLayout privateContentLayout;
	private RelativeLayout[] actionLayouts=new RelativeLayout[3];
	String avatarUrl;
	/**
	 * Relation flags compared with 1: blockedByOther and blockedByMe stop a chat from starting,
	 * and followed chooses between sending "-1" and opening the popup.
	 */
	int blockedByMe=0;
	int blockedByOther=0;
	int followed=0;
	LoadingDialog progressDialog;
	FriendDao friendInfoCache=new FriendDao(this,"friendinfo");
	ChatInfoDao chatInfoCache=new ChatInfoDao(this,"chatinfo");
	private LinearLayout bottomLayout;
	DisplayImageOptions displayOptions;
	private int fromPage;
	ImageLoader imageLoader;
	Handler handler = new PeopleInfoFeedbackHandler(this);
	
	/**
	 * The action string reaches PeopleInfoStatusThread unchanged: onClick sends "-1" from the
	 * follow button when already followed and "0" from the third button. When offline, only a
	 * toast appears and no dialog or thread starts.
	 */
	public final void loadPeopleInfo(String action) {
		boolean connected=NetworkUtil.isConnected(getApplicationContext());
		if (connected) {
			progressDialog=new LoadingDialog();
			progressDialog.show(this, "正在加载...");
			new PeopleInfoStatusThread(this,action).start();	
		}else{
			ToastUtil.showToast(this, "无法连接到网络，请检查网络配置");
		}
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.public_toptitle_leftbutton:
			finish();
			break;
		case R.id.peopleinfo_iv_avatar:
			// BigHeadLoadTask strips "_x" from this file value to load the full-size image and
			// calls toString on it, so it needs a non-null avatarUrl.
			Intent bigImageIntent=new Intent(this,BigHeadActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("file", avatarUrl);
			bigImageIntent.putExtras(bundle);
			startActivity(bigImageIntent);
			break;
		case R.id.peopleinfo_rl_privatecontent:
			Intent dynamicIntent=new Intent();
			dynamicIntent.setClass(this, FriendDynamicActivity.class);
			dynamicIntent.putExtra("uid", userId);
			dynamicIntent.putExtra("nickname", nickname);
			dynamicIntent.putExtra("avatar", avatarUrl);
			startActivity(dynamicIntent);
			break;
		case R.id.profile_layout_start_chat:
			// The checks run in order: being blocked by the other user comes before having blocked
			// them, and both come before fromPage.
			if (blockedByOther==1) {
				ToastUtil.showToast(this, "你在对方黑名单中，无法进行对话");
			} else if(blockedByMe==1){
				ToastUtil.showToast(this, "你已将对方拉黑，无法进行对话");
			}else if (fromPage==1) {
				finish();
			}else{				
				Intent chatIntent=new Intent();
				chatIntent.setClass(this, ChatActivity.class);
				chatIntent.putExtra("uid", userId);
				chatIntent.putExtra("nickname", nickname);
				chatIntent.putExtra("avatar", avatarUrl);
				startActivity(chatIntent);
			}
			break;
		case R.id.profile_layout_follow:
			if (followed==1) {//已关注
				loadPeopleInfo("-1");
			} else {//未关注
				// When not yet followed, a popup opens instead of a direct request, and
				// PeopleInfoPopupListener handles the choice.
				PrivatePopupWindow window=new PrivatePopupWindow(this);
				window.setListener(new PeopleInfoPopupListener(this));
				
				int[] location=new int[2];
				view.getLocationOnScreen(location);
				// Uses absolute screen coordinates, 30 px left of and 200 px above the button's
				// top-left corner; a button at (400, 1500) puts the popup at (370, 1300).
				window.showAtLocation(view, Gravity.NO_GRAVITY,location[0]-30, location[1]-200);
			}
			break;
		case R.id.profile_layout_badman:
			loadPeopleInfo("0");
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peopleinfo);
		// titleView, leftButton, rightButton, prefs and username are not declared in this class,
		// so they are inherited through PublicActivity.
		titleView=(TextView)findViewById(R.id.public_toptitle_centertext);
		leftButton=(Button)findViewById(R.id.public_toptitle_leftbutton);
		rightButton=(Button)findViewById(R.id.public_toptitle_rightbutton);
		nicknameView=(TextView)findViewById(R.id.peopleinfo_tv_nickname);
		cityView=(TextView)findViewById(R.id.peopleactivity_tv_city);
		signatureView=(TextView)findViewById(R.id.peopleactivity_tv_signature);
		privateContentView=(TextView)findViewById(R.id.peopleinfo_tv_privatecontent);
		timeView=(TextView)findViewById(R.id.peopleinfo_tv_time);
		cityInfoView=(TextView)findViewById(R.id.peopleinfo_tv_city);
		contentImageView=(ImageView)findViewById(R.id.peopleinfo_iv_imagecontent);
		privateContentLayout=(RelativeLayout)findViewById(R.id.peopleinfo_rl_privatecontent);
		followView=(TextView)findViewById(R.id.people_tv_follow);
		actionLayouts[0]=(RelativeLayout)findViewById(R.id.profile_layout_start_chat);
		actionLayouts[1]=(RelativeLayout)findViewById(R.id.profile_layout_follow);
		actionLayouts[2]=(RelativeLayout)findViewById(R.id.profile_layout_badman);
		sexView=(ImageView)findViewById(R.id.peopleinfo_iv_sex);
		relationshipView=(TextView)findViewById(R.id.peopleactivity_tv_relationship);
		avatarView=(ImageView)findViewById(R.id.peopleinfo_iv_avatar);
		bottomLayout = (LinearLayout)findViewById(R.id.profile_layout_bottom);

		leftButton.setOnClickListener(this);
		actionLayouts[0].setOnClickListener(this);
		actionLayouts[1].setOnClickListener(this);
		actionLayouts[2].setOnClickListener(this);
		privateContentLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		
		titleView.setText("详细资料");
		leftButton.setVisibility(View.VISIBLE);

		imageLoader = ImageLoader.getInstance();
		// The default photo is shown while loading, for an empty URI and on failure; images are
		// cached in memory and on disc and drawn with corners rounded by 5 px.
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.bg_photo_default)
		.showImageForEmptyUri(R.drawable.bg_photo_default)
		.showImageOnFail(R.drawable.bg_photo_default)
		.cacheInMemory()
		.cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(5))
		.build();
		nickname=getIntent().getStringExtra("nickName");
		if (nickname!=null) {
			nicknameView.setText(nickname);
		}

		// fromPage is set only for a non-zero extra, so it stays 0 unless from was passed.
		if (getIntent().getIntExtra("from", 0)!=0) {
			fromPage=getIntent().getIntExtra("from", 0);
		}


		avatarUrl=getIntent().getStringExtra("avatar");
		if (avatarUrl!=null) {
			imageLoader.displayImage("http://www.photo-server.example"+avatarUrl, avatarView, displayOptions, null);
		}

		userId=(String)getIntent().getStringExtra("uid");
		// The viewer's own profile hides the bottom action bar; the stored uid key is "uid"
		// followed by the username.
		if (userId!=null && userId.equals(prefs.getString("uid"+username, ""))) {
			bottomLayout.setVisibility(View.GONE);
		}

		if (NetworkUtil.isConnected(getApplicationContext())) {
			new PeopleInfoLoadThread(this, userId).start();
		} else {
			ToastUtil.showToast(this, "无法连接到网络，请检查网络配置");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("PeopleInfoActivity");
		a_2.a(this);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, so these values replace the ones read from the Intent; the load
		// thread has already started with the Intent's uid.
		userId=savedInstanceState.getString("uid");
		nickname=savedInstanceState.getString("nickname");
		avatarUrl=savedInstanceState.getString("avatarAddress");
		fromPage = savedInstanceState.getInt("fromPage");
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.a("PeopleInfoActivity");
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		savedInstanceState.putString("uid",userId);
		savedInstanceState.putString("nickname", nickname);
		// These keys must match those read in onRestoreInstanceState; the avatar is stored under
		// avatarAddress.
		savedInstanceState.putInt("fromPage", fromPage);
		savedInstanceState.putString("avatarAddress", avatarUrl);
	}

}
