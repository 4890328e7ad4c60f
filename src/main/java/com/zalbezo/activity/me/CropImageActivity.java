/*
 * Crops a picture to a centred square, saves it as a JPEG and uploads it as the avatar. onCreate
 * decodes the file named by the "path" extra at reduced size and shows the square; on failure it
 * closes the screen. When the user saves, CropImageSaveThread calls saveOutput off the UI thread.
 * saveOutput writes tempFile, calls upload with at most one reconnect and retry, and reports to
 * timerHandler with message 3 or 4.
 */
package com.zalbezo.activity.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.ApiUrls;
import com.cn.ellazo.ToastUtil;
import com.cn.peldetra.LoadingDialog;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zalbezo.activity.PublicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 裁剪头像：把extra "path"的图片裁成正方形，保存后上传
 */
public class CropImageActivity extends PublicActivity {
	View progressView;
	Handler timerHandler = new CropImageHandler(this);
	LoadingDialog loadingDialog;
	File tempFile;
	String imagePath;
	Bitmap croppedBitmap;
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cropimage);
		imagePath = getIntent().getStringExtra("path");

		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("裁剪头像");
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new CropImageClickListener(this));
		rightButton = (Button) findViewById(R.id.public_toptitle_rightbutton);
		rightButton.setTag(2);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new CropImageClickListener(this));

		progressView = findViewById(R.id.cropimage_progress);
		imageView = (ImageView) findViewById(R.id.cropimage_image);
		// 读图较慢时才显示进度
		timerHandler.sendEmptyMessageDelayed(2000, 300);
		croppedBitmap = cropSquare(imagePath);
		// Sent right after decoding ends, whether or not the decode succeeded.
		timerHandler.sendEmptyMessage(2001);
		// Null means the file could not be decoded. The activity finishes before tempFile is set,
		// so saveOutput must not be reachable on this path.
		if (croppedBitmap == null) {
			ToastUtil.showToast(this, "图片读取失败");
			finish();
			return;
		}
		imageView.setImageBitmap(croppedBitmap);
		// 与图片缓存同目录，上传成功后改名即成缓存
		tempFile = new File(StorageUtils.getCacheDirectory(getApplicationContext()), "crop_avatar.jpg");
	}

	/**
	 * 按短边取图片中间的正方形
	 */
	private Bitmap cropSquare(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass decodes only the bounds, filling outWidth and outHeight without
		// allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The shorter side divided by 300, never below 1. For example, 3000x2000 gives 6 (the
		// decoder rounds it down to 4), and 500x400 gives 1. An unreadable file leaves the bounds
		// at -1, which also gives 1.
		options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 300);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null)
			return null;
		// Takes the middle square of the decoded bitmap. For example, 1500x1000 gives size 1000,
		// an x offset of 250 and a y offset of 0.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
				(bitmap.getHeight() - size) / 2, size, size);
	}

	/**
	 * 在CropImageSaveThread中运行：保存裁剪结果并上传，结果交给timerHandler（3 失败，4 返回数据）
	 */
	void saveOutput() {
		// data stays null if writing or uploading throws, which ends up as message 3.
		String data = null;
		try {
			FileOutputStream out = new FileOutputStream(tempFile);
			// Overwrites tempFile at JPEG quality 90 before upload sends that file.
			croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			data = upload();
			// "-1" from upload means HTTP 500. The code tries reconnect once and uploads again
			// only when it returns "1"; otherwise the result becomes null.
			if (data != null && data.equals("-1")) {
				data = "1".equals(reconnect()) ? upload() : null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		// Any null or remaining "-1" reports failure as message 3; any other body goes out as
		// message 4 with the response text as obj.
		if (data == null || data.equals("-1")) {
			msg.what = 3;
		} else {
			msg.what = 4;
			msg.obj = data;
		}
		timerHandler.sendMessage(msg);
	}

	/**
	 * multipart上传头像；HTTP 500 返回"-1"，其他失败返回null
	 */
	private String upload() throws IOException {
		HttpPost post = new HttpPost(ApiUrls.getInstance().getAvatarUrl());
		// The session id from prefs is sent as the JSESSIONID cookie, and is empty if none was
		// stored.
		post.setHeader("Cookie", "JSESSIONID=" + prefs.getString("sessionid", ""));
		post.setEntity(MultipartEntityBuilder.create().addBinaryBody("avatar", tempFile).build());
		HttpResponse response = new DefaultHttpClient().execute(post);
		if (response.getStatusLine().getStatusCode() == 200)
			return EntityUtils.toString(response.getEntity());
		// Status 500 maps to "-1" so saveOutput retries after reconnecting. Any other non-200
		// status returns null and is not retried.
		return response.getStatusLine().getStatusCode() == 500 ? "-1" : null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.b("CropImageActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.a("CropImageActivity");
	}
}
