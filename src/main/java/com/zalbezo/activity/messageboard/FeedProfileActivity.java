/*
 * Feed detail screen. A list header shows the feed itself from the intent extras, with a second
 * header as a progress row, followed by paged comments. onCreate reads the extras, builds the
 * header, sets up the emoticon input and requests comment page 1. Clicks on tagged views go to one
 * FeedProfileClickListener, and the back key reuses the left button. Network work runs on threads
 * that post results to handler; sendComment reports message 5 or 4, and refreshPraiseState only
 * marks the feed as liked.
 */
package com.zalbezo.activity.messageboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;
import com.cn.ellazo.NetworkUtil;
import com.cn.ellazo.ToastUtil;
import com.cn.prirarel.EmoteInputView;
import com.cn.prirarel.EmoticonsEditText;
import com.cn.prirarel.EmoticonsTextView;
import com.cn.prirarel.FooterListView;
import com.cn.zenritec.InfoDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zalbezo.activity.PublicActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态详情：一条动态、它的评论（分页）和赞过的人；可以赞一次、发表评论。返回时把位置、评论数、赞数交回调用者。
 */
public class FeedProfileActivity extends PublicActivity {
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions avatarOptions;
	Handler handler;
	InfoDao infoPrefs = new InfoDao(this, "info");
	Bundle extras;
	String feedId;
	String content;
	/**
	 * Comment page counter. It starts at 1, matching the first loadReplies call.
	 */
	int page = 1;
	/**
	 * Counts and list position come from the extras and are shown in the header.
	 */
	int replyCount, goodCount, position;
	/**
	 * Drives the red or plain praise icon.
	 */
	boolean hasPraise;
	/** 表情栏是否打开 **/
	boolean emotesOpen;
	List replies = new ArrayList();
	FeedCommentAdapter adapter;
	FooterListView listView;
	View progressLayout;
	Dialog dialog;
	TextView praiseText, praiseCountText, commentCountText, oneText;
	View praiseGoneLayout;
	ImageView praiseImage;
	Button emoteButton;
	EmoticonsEditText editText;
	EmoteInputView emotesLayout;
	InputMethodManager inputMethodManager;
	Animation animation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedprofile);
		// Bound to the current looper, which is the main one inside onCreate, so messages from
		// worker threads are handled on the UI thread.
		handler = new FeedProfileHandler(this, Looper.myLooper(), this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		animation = AnimationUtils.loadAnimation(this, R.anim.nn);
		avatarOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.bg_photo_default)
		.showImageForEmptyUri(R.drawable.bg_photo_default)
		.showImageOnFail(R.drawable.bg_photo_default)
		.cacheInMemory()
		.cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(5))
		.build();

		// The caller must pass extras; a missing bundle makes the reads below throw.
		extras = getIntent().getExtras();
		feedId = extras.getString("id");
		position = extras.getInt("position");
		// Counts arrive as strings. A missing key gives "0", but a non-numeric value makes
		// parseInt throw NumberFormatException.
		goodCount = Integer.parseInt(extras.getString("goodCount", "0"));
		replyCount = Integer.parseInt(extras.getString("replyCount", "0"));
		// Any "zan" value that is present and not "0" counts as already praised; for example, "1"
		// gives true and a null gives false.
		hasPraise = extras.getString("zan") != null && !extras.getString("zan").equals("0");

		// One listener serves several views, which it tells apart by tag: 1 back, 2 send, 3 emote,
		// 4 feed image, 5 avatar.
		FeedProfileClickListener clickListener = new FeedProfileClickListener(this);
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("详情");
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(clickListener);
		Button sendButton = (Button) findViewById(R.id.feedprofile_btn_send);
		sendButton.setTag(2);
		sendButton.setOnClickListener(clickListener);
		emoteButton = (Button) findViewById(R.id.feedprofile_btn_emote);
		emoteButton.setTag(3);
		emoteButton.setOnClickListener(clickListener);
		editText = (EmoticonsEditText) findViewById(R.id.feedprofile_et_content);
		editText.setOnClickListener(new EmoteToggleClickListener(this));
		emotesLayout = (EmoteInputView) findViewById(R.id.feedprofile_emotes);
		emotesLayout.setEditText(editText);
		// Starts tagged false, the same value as emotesOpen.
		emotesLayout.setTag(false);

		// 列表头：动态本身
		View header = LayoutInflater.from(this).inflate(R.layout.header_feedprofile, null);
		ImageView avatarView = (ImageView) header.findViewById(R.id.feedprofile_iv_avatar);
		avatarView.setTag(5);
		avatarView.setOnClickListener(clickListener);
		if (extras.getString("avatar") != null) {
			// The avatar extra is a path appended to a fixed host; without it the header keeps its
			// layout default.
			imageLoader.displayImage("http://www.imagehost.example" + extras.getString("avatar"), avatarView, avatarOptions, null);
		}
		((TextView) header.findViewById(R.id.feedprofile_tv_nickname)).setText(extras.getString("nickName"));
		((TextView) header.findViewById(R.id.feedprofile_tv_time)).setText(extras.getString("created"));
		EmoticonsTextView contentView = (EmoticonsTextView) header.findViewById(R.id.feedprofile_tv_content);
		if (extras.getString("content") != null) {
			contentView.setText(extras.getString("content"));
		} else {
			contentView.setVisibility(View.GONE);
		}
		ImageView sexView = (ImageView) header.findViewById(R.id.feedprofile_iv_sex);
		// "0" and "1" choose the female and male icons; any other value leaves the layout's image.
		if ("0".equals(extras.getString("sex"))) {
			sexView.setImageResource(R.drawable.bg_user_info_famale);
		} else if ("1".equals(extras.getString("sex"))) {
			sexView.setImageResource(R.drawable.bg_user_info_male);
		}
		if (extras.getString("city") != null) {
			((TextView) header.findViewById(R.id.feedprofile_tv_city)).setText(extras.getString("city"));
		}
		ImageView imageView = (ImageView) header.findViewById(R.id.feedprofile_iv_image);
		// The feed image appears and becomes clickable only when a "file" extra is present.
		if (extras.getString("file") != null) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setTag(4);
			imageView.setOnClickListener(clickListener);
			imageLoader.displayImage("http://www.imagehost.example" + extras.getString("file"), imageView, avatarOptions, null);
		}
		header.findViewById(R.id.feedprofile_layout_praise).setOnClickListener(new FeedLikeClickListener(this));
		praiseImage = (ImageView) header.findViewById(R.id.feedprofile_iv_praise);
		praiseImage.setImageResource(hasPraise ? R.drawable.listitem_feed_praise_red : R.drawable.listitem_feed_praise);
		praiseCountText = (TextView) header.findViewById(R.id.feedprofile_tv_praisecount);
		// Appending "" turns the int into text; setText(int) would look it up as a resource id.
		praiseCountText.setText(goodCount + "");
		commentCountText = (TextView) header.findViewById(R.id.feedprofile_tv_commentcount);
		commentCountText.setText(replyCount + "");
		oneText = (TextView) header.findViewById(R.id.tv_one);
		praiseGoneLayout = header.findViewById(R.id.feedprofile_layout_praisegone);
		praiseText = (TextView) header.findViewById(R.id.feedprofile_tv_praise);

		// Added as a second header so loadReplies can remove it on its own when there is no
		// network.
		progressLayout = LayoutInflater.from(this).inflate(R.layout.listheader_progress, null);
		listView = (FooterListView) findViewById(R.id.feedprofile_listview);
		// Headers are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(header);
		listView.addHeaderView(progressLayout);
		adapter = new FeedCommentAdapter(this, replies, this);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(new FeedProfileCommentListener(this));
		// The load-more footer stays hidden until a load shows there may be more.
		listView.footerView.setVisibility(View.GONE);

		loadReplies(feedId, "1");
	}

	@Override
	public void onBackPressed() {
		// 与返回按钮相同：先关表情栏，否则带结果返回
		leftButton.performClick();
	}

	/**
	 * The page number is passed as a string, for example "1" from onCreate.
	 */
	void loadReplies(String pid, String page) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			new FeedCommentsLoadThread(this, pid, page).start();
		} else {
			ToastUtil.showToast(this, "无法连接网络，请检查网络配置");
			// Without a network the progress header is removed and the load-more footer is shown
			// instead, and no thread starts.
			listView.removeHeaderView(progressLayout);
			listView.showLoadMore();
		}
	}

	/** 发表评论，在CommentSendThread中运行；成功为5，失败为4 **/
	void sendComment() {
		// content must be set before the send thread starts; it is read here and not checked for
		// emptiness.
		Map<String, String> params = new HashMap<String, String>();
		params.put("pid", feedId);
		params.put("content", content);
		String response = HttpUtil.post(ApiUrls.getFeedNoPicSaveUrl(), params, prefs.getString("sessionid", ""));
		// On "-1" the post is repeated once, but only if reconnect returns "1"; otherwise response
		// becomes null and the result is failure.
		if ("-1".equals(response)) {
			response = "1".equals(reconnect()) ? HttpUtil.post(ApiUrls.getFeedNoPicSaveUrl(), params, prefs.getString("sessionid", "")) : null;
		}
		if (response == null) {
			handler.sendEmptyMessage(4);
		} else {
			// The server's response text goes to the handler as the obj of message 5.
			handler.sendMessage(handler.obtainMessage(5, response));
		}
	}

	/** 赞成功后记下已赞 **/
	void refreshPraiseState() {
		// Only the flag changes here; no view is updated.
		hasPraise = true;
	}
}
