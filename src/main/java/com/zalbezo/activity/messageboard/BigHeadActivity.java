/*
 * Shows a picture full screen; tapping it closes the screen through BigHeadCloseListener. The
 * display options use the default picture as stub, empty and failure image, with memory and disk
 * caching. BigHeadLoadTask does the loading only when a "file" extra exists.
 */
package com.zalbezo.activity.messageboard;

import android.os.Bundle;
import android.widget.ImageView;

import com.caijia.caijiabao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalbezo.activity.BaseActivity;

/**
 * 查看大图："file"为图片路径，点一下关闭
 */
public class BigHeadActivity extends BaseActivity {
	ImageLoader imageLoader = ImageLoader.getInstance();
	ImageView photoView;
	DisplayImageOptions displayOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bighead);
		photoView = (ImageView) findViewById(R.id.bighead_iv_photo);
		photoView.setOnClickListener(new BigHeadCloseListener(this));
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.bg_photo_default)
		.showImageForEmptyUri(R.drawable.bg_photo_default)
		.showImageOnFail(R.drawable.bg_photo_default)
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		// Without a file there is nothing to load; the default picture stays.
		if (getIntent().getStringExtra("file") != null) {
			// run() is called directly, so the task runs synchronously on the main thread inside
			// onCreate; no new thread is started.
			new BigHeadLoadTask(this).run();
		}
	}
}
