/*
 * Composes and sends a text post with an optional photo. onCreate connects the title buttons, text
 * field, emote bar and photo view to one click listener that tells them apart by integer tags, and
 * hooks the root KeyboardLayout to a keyboard listener. The photo path comes back through
 * onActivityResult from the album or the camera. The static send helpers post either text only or
 * a multipart form with the file, retry once after a reconnect when the server answers "-1", and
 * pass the outcome to the handler as message 1 or 2.
 */
package com.zalbezo.activity.messageboard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.HttpUtil;
import com.cn.prirarel.EmoteInputView;
import com.cn.prirarel.EmoticonsEditText;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalbezo.activity.PublicActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 发布动态：文字（最多200字）、表情，可附一张相册或相机的照片
 */
public class PublicFeedActivity extends PublicActivity {
	/** 相机拍照的文件名，在photoDirectory下 **/
	static String photoFileName = "";
	/**
	 * Lies on shared external storage; for a camera result, onActivityResult rebuilds the path
	 * from this directory and photoFileName.
	 */
	File photoDirectory = new File(new File(Environment.getExternalStorageDirectory(), "caijiabao"), "screenshots");
	/**
	 * Null when no photo is chosen; postPhoto opens this file, so it must be set before
	 * uploadPhotoAndPost runs.
	 */
	String photoPath;
	/**
	 * Read by both send helpers, so it must hold the text before either of them runs.
	 */
	String content;
	/**
	 * Despite its name, this holds the photo-source dialog that showConfirmDialog builds.
	 */
	Dialog progressDialog;
	/**
	 * Created while the activity is constructed on the UI thread, so messages sent to it are
	 * handled there.
	 */
	Handler handler = new PublicFeedHandler(this);
	EmoticonsEditText editText;
	TextView wordCountView;
	EmoteInputView emotesLayout;
	View defaultLayout, emoteBarLayout;
	private ImageView photoView;
	InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publicfeed);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// One listener serves every clickable view, which it tells apart by tag: 1 is the left
		// button, 2 send, 4 the emote button, 5 the keyboard button, 6 the photo and 7 the text
		// field.
		PublicFeedClickListener clickListener = new PublicFeedClickListener(this);
		((KeyboardLayout) findViewById(R.id.publicfeed_layout_root)).setOnKeyboardStateListener(new SoftKeyboardListener(this));

		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("发布动态");
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(clickListener);
		rightButton = (Button) findViewById(R.id.public_toptitle_rightbutton);
		rightButton.setText("发送");
		rightButton.setTag(2);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(clickListener);

		editText = (EmoticonsEditText) findViewById(R.id.publicfeed_et_content);
		editText.setTag(7);
		editText.setOnClickListener(clickListener);
		wordCountView = (TextView) findViewById(R.id.publicfeed_tv_count);
		editText.addTextChangedListener(new PublicFeedTextWatcher(this));
		defaultLayout = findViewById(R.id.publicfeed_layout_default);
		emoteBarLayout = findViewById(R.id.publicfeed_layout_emotebar);
		View emoteButton = findViewById(R.id.publicfeed_btn_emote);
		emoteButton.setTag(4);
		emoteButton.setOnClickListener(clickListener);
		View keyboardButton = findViewById(R.id.publicfeed_btn_keyboard);
		keyboardButton.setTag(5);
		keyboardButton.setOnClickListener(clickListener);
		photoView = (ImageView) findViewById(R.id.publicfeed_iv_photo);
		photoView.setTag(6);
		photoView.setOnClickListener(clickListener);
		emotesLayout = (EmoteInputView) findViewById(R.id.publicfeed_emotes);
		emotesLayout.setEditText(editText);
		emotesLayout.setTag(false);
	}

	// 1: picked from the album, 2: taken with the camera
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or camera keeps any earlier photoPath.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 1 && data != null) {
			// Only the DATA column of the first row is read, which gives a file path that the
			// uploader can open.
			Cursor cursor = getContentResolver().query(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			cursor.moveToFirst();
			photoPath = cursor.getString(0);
			cursor.close();
		} else if (requestCode == 2) {
			// No Intent data is used for the camera; the path is rebuilt from photoDirectory and
			// photoFileName.
			photoPath = new File(photoDirectory, photoFileName).getAbsolutePath();
		}
		if (photoPath != null) {
			ImageLoader.getInstance().displayImage("file://" + photoPath, photoView);
		}
	}

	/** 选择照片来源的对话框 **/
	static void showConfirmDialog(PublicFeedActivity activity, AlbumClickListener albumListener, CameraClickListener cameraListener) {
		// Stored on the activity so the listeners, including the cancel one, can reach the dialog
		// through it.
		activity.progressDialog = new Dialog(activity, R.style.FileDesDialog);
		activity.progressDialog.setContentView(R.layout.dialog_choose);
		TextView albumView = (TextView) activity.progressDialog.findViewById(R.id.dialog_choose_img);
		albumView.setText("本地相册");
		albumView.setOnClickListener(albumListener);
		TextView cameraView = (TextView) activity.progressDialog.findViewById(R.id.dialog_choose_phone);
		cameraView.setText("相机拍照");
		cameraView.setOnClickListener(cameraListener);
		TextView cancelView = (TextView) activity.progressDialog.findViewById(R.id.dialog_choose_cancel);
		cancelView.setText("取消");
		cancelView.setOnClickListener(new PublicFeedDismissClickListener(activity));
		activity.progressDialog.show();
	}

	/** 只发文字：/client/feednopic/save {content} **/
	static void postTextOnly(PublicFeedActivity activity) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", activity.content);
		String response = HttpUtil.post(ApiUrls.getFeedNoPicSaveUrl(), params, activity.prefs.getString("sessionid", ""));
		// "-1" means an expired session. The post is repeated once, only if reconnect returns "1";
		// otherwise the response becomes null and a failure is sent.
		if ("-1".equals(response)) {
			response = "1".equals(activity.reconnect()) ? HttpUtil.post(ApiUrls.getFeedNoPicSaveUrl(), params, activity.prefs.getString("sessionid", "")) : null;
		}
		sendReply(activity, response);
	}

	/** 文字和照片：multipart到/client/feed/save {content, file} **/
	static void uploadPhotoAndPost(PublicFeedActivity activity) {
		// Follows the same retry rule as postTextOnly, but repeats the multipart post.
		String response = postPhoto(activity);
		if ("-1".equals(response)) {
			response = "1".equals(activity.reconnect()) ? postPhoto(activity) : null;
		}
		sendReply(activity, response);
	}

	private static String postPhoto(PublicFeedActivity activity) {
		try {
			HttpPost post = new HttpPost(ApiUrls.getFeedSaveUrl());
			// This path does not go through HttpUtil, so the session is set by hand as a
			// JSESSIONID cookie header.
			post.setHeader("Cookie", "JSESSIONID=" + activity.prefs.getString("sessionid", ""));
			post.setEntity(MultipartEntityBuilder.create()
					.addTextBody("content", activity.content, ContentType.create("text/plain", "UTF-8"))
					.addBinaryBody("file", new File(activity.photoPath))
					.build());
			HttpParams httpParams = new BasicHttpParams();
			// Connect and read timeouts are 15 seconds each; a timeout throws, is caught below and
			// ends in null.
			HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
			HttpConnectionParams.setSoTimeout(httpParams, 15000);
			HttpResponse response = new DefaultHttpClient(httpParams).execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			} else if (response.getStatusLine().getStatusCode() == 500) {
				return "-1";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// what 1 carries the reply, what 2 a failure
	private static void sendReply(PublicFeedActivity activity, String response) {
		// Null covers network errors, unexpected statuses and a failed reconnect, and all of them
		// are reported as message 2.
		if (response == null) {
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.handler.sendMessage(activity.handler.obtainMessage(1, response));
		}
	}

	/** 发布成功：收起键盘，清掉照片 **/
	static void onPublishSuccess(PublicFeedActivity activity) {
		// Resets the camera file name and photo path so the next post starts with no photo
		// attached.
		activity.inputMethodManager.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);
		photoFileName = "";
		activity.photoPath = null;
	}
}
